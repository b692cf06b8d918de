package com.solrotra.commonlibrary.domain;

import java.util.List;

/**
 * One home floor: its title, services and style (the floor view it is drawn with).
 */
public class ModuleInfo {
    private String value;
    private List<Channel> appInfos;
    /**
     * style.code is one of Constants' MODULE_ codes, e.g. "bmfw" or its "bmfw_line" form.
     */
    private Style style;

    public String getValue() {
        return value;
    }

    public List<Channel> getAppInfos() {
        return appInfos;
    }

    public Style getStyle() {
        return style;
    }

    public static class Style {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
