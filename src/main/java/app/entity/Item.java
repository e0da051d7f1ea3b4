package app.entity;

/**
 * 数据条目。
 * */
public class Item {
}
