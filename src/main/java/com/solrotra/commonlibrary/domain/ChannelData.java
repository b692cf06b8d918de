package com.solrotra.commonlibrary.domain;

import java.util.List;

/**
 * The services of a city (uc/userapp, uc/allapp): grouped by kind or department, the user's own
 * apps and the tab list.
 */
public class ChannelData {
    private Rows rows;

    public Rows getRows() {
        return rows;
    }

    public static class Rows {
        /**
         * One group per kind or department, each carrying its own services; the tabs themselves
         * come separately in useKindOrDeptList.
         */
        private List<ChannelGould> appListKindOrDeptQueryList;
        private List<Channel> myAppList;
        private List<ChannelCate> useKindOrDeptList;

        public List<ChannelGould> getAppListKindOrDeptQueryList() {
            return appListKindOrDeptQueryList;
        }

        public List<Channel> getMyAppList() {
            return myAppList;
        }

        public List<ChannelCate> getUseKindOrDeptList() {
            return useKindOrDeptList;
        }
    }
}
