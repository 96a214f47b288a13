package app.base;

/**
 * The node type that edges connect.
 */
public class Node2 extends Node {
}
