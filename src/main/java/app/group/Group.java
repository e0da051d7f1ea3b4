package app.group;

/**
 * 教学点条目。
 * */
public class Group {
}
