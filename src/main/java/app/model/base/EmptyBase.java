package app.model.base;

/**
 * 空对象。
 * */
public class EmptyBase {
}
