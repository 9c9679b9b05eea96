/*
 * Pairs a tool label with an int toolsDrawable value. Both are required by the only constructor
 * and can be replaced later through setters.
 */
package com.calrovel.live.model;

public class ToolsModel {
    private String tools;
    private int toolsDrawable;

    public ToolsModel(String tools, int toolsDrawable) {
        this.tools = tools;
        this.toolsDrawable = toolsDrawable;
    }

    public String getTools() {
        return tools;
    }

    public int getToolsDrawable() {
        return toolsDrawable;
    }

    public void setTools(String tools) {
        this.tools = tools;
    }

    public void setToolsDrawable(int toolsDrawable) {
        this.toolsDrawable = toolsDrawable;
    }
}
