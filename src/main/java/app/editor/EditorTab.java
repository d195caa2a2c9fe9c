package app.editor;

/**
 * Base class of MediaManager (the tree names it as the superclass and nothing calls a member of it).
 */
public abstract class EditorTab {
}
