package app.group;

/**
 * 专业条目。
 * */
public class Leaf {
}
