package app.group;

/**
 * 办学点条目。
 * */
public class Node {
}
