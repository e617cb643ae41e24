/*
 * Menu modules, each carrying a Chinese display name that getName returns.
 */
package com.ixlabex.core.enums;

public enum MenuModule {
    
    MASTER("主节点"), LANMU("栏目管理"), ENLANMU("英文栏目管理");
    
    private String name;

    MenuModule(String name) {
        this.name = name;
    }

    public String getName() {
    	return this.name;
    }
}
