/*
 * Groups four resource descriptors: one SensearlicBean and three GameBean slots, each wrapping a
 * nested data object that holds URL strings, plus a version. Accessors hand out stored references
 * unchanged, so every level, including data and url, may be null until set, and callers must check
 * each step before reading a URL.
 */
package com.galmeto.base.bean;

/** 游戏资源 */
public class ResourcesModel {

    private SensearlicBean sensearlic;
    private GameBean littleBeeNew;
    private GameBean smashEggsNew;
    private GameBean dogGame;

    public GameBean getDogGame() {
        return dogGame;
    }

    /**
     * getLittleBee and setLittleBee read and write the littleBeeNew field, and getSmashEggs and
     * setSmashEggs do the same for smashEggsNew; the accessor names drop the New suffix.
     */
    public GameBean getLittleBee() {
        return littleBeeNew;
    }

    public SensearlicBean getSensearlic() {
        return sensearlic;
    }

    public GameBean getSmashEggs() {
        return smashEggsNew;
    }

    public void setDogGame(GameBean dogGame) {
        this.dogGame = dogGame;
    }

    public void setLittleBee(GameBean littleBeeNew) {
        this.littleBeeNew = littleBeeNew;
    }

    public void setSensearlic(SensearlicBean sensearlic) {
        this.sensearlic = sensearlic;
    }

    public void setSmashEggs(GameBean smashEggsNew) {
        this.smashEggsNew = smashEggsNew;
    }

    public static class GameBean {
        private DataBeanX data;
        /**
         * This version is an int defaulting to 0, while SensearlicBean's version is a String, so
         * comparing versions across the two types needs a conversion.
         */
        private int version;

        public DataBeanX getData() {
            return data;
        }

        public int getVersion() {
            return version;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public static class DataBeanX {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    public static class SensearlicBean {
        private DataBean data;
        private String version;

        public DataBean getData() {
            return data;
        }

        public String getVersion() {
            return version;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public static class DataBean {

            /**
             * One URL string per platform, and either may be null independently of the other.
             */
            private String androidUrl;
            private String iosUrl;

            public String getAndroidUrl() {
                return androidUrl;
            }

            public String getIosUrl() {
                return iosUrl;
            }

            public void setAndroidUrl(String androidUrl) {
                this.androidUrl = androidUrl;
            }

            public void setIosUrl(String iosUrl) {
                this.iosUrl = iosUrl;
            }
        }
    }
}
