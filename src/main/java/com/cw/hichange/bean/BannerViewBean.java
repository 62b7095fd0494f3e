/*
 * Holds the ads list under data; each ad has a name, image, target url and location. One list
 * serves both banners, so callers filter by location.
 */
package com.cw.hichange.bean;

import java.util.List;

/**
 * Ads; location 1 = home banner, 2 = find banner.
 */
public class BannerViewBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AdvertisingBean> advertising;

        public List<AdvertisingBean> getAdvertising() {
            return advertising;
        }

        public static class AdvertisingBean {

            private String name;
            private String images;
            private String url;
            /**
             * An absent location reads as 0, which matches neither banner, so such an ad is shown
             * nowhere.
             */
            private int location;

            public String getName() {
                return name;
            }

            public String getImages() {
                return images;
            }

            public String getUrl() {
                return url;
            }

            public int getLocation() {
                return location;
            }
        }
    }
}
