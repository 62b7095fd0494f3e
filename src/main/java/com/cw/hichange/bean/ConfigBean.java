/*
 * Holds the parsed form of a JSON configuration response as plain Gson-mapped objects: an outer
 * envelope with a status number, a message and a data object, and under the data object nested
 * types for payment entries, per-language text blocks and per-language agreement strings. Gson
 * fills fields by reflection, matching each JSON key to the field of the same name unless
 * @SerializedName gives another key, and it does not call the getters or setters. No method does
 * more than store, return or print a field, and nothing checks what it holds, so a key missing
 * from the JSON leaves its field at null, 0 or false.
 */
package com.cw.hichange.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level envelope whose three fields take the top-level keys status, message and data; because
 * Gson matches by field name, renaming a field here changes which key fills it.
 */
public class ConfigBean {

    /**
     * An absent status key leaves 0, so a real status of 0 cannot be told apart from a missing
     * one.
     */
    private int status;
    private String message;
    /**
     * Stays null when the key is absent or is JSON null, so any chain starting with getData()
     * needs a null check first.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ConfigBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Configuration payload: scalar settings, two lists, a nested string array and two
     * locale-keyed objects, each mapped from the key of the same name inside data.
     */
    public static class DataBean {

        private String name;
        /**
         * Stored exactly as parsed; nothing in this class checks its form.
         */
        private String host;
        /**
         * Held as long, so a JSON integer beyond the int range still parses; a fractional number
         * does not fit and makes Gson fail.
         */
        private long service_time;
        private String service_phone;
        /**
         * A numeric flag parsed as int, unlike is_show_service_icon, which is boolean: the JSON
         * must give a number here and true/false there, because Gson's boolean reading rejects a
         * number token and the parse fails.
         */
        private int is_show_shop;
        private String shop_url;
        private AgreementBean agreement;
        private boolean is_show_service_icon;
        private String loading_html;
        /**
         * Parsed as int with no unit or range enforced here; a fractional JSON value such as 2.5
         * loses precision, so Gson rejects it instead of rounding.
         */
        private int display_distance;
        private String logo_images_http_url;
        private TextBean text;
        private String credit_card_help;
        /**
         * Takes a nested JSON array: [["x","y"],["z"]] becomes an outer list of 2 inner lists, of
         * sizes 2 and 1. The type is the concrete ArrayList, so the setter accepts only an
         * ArrayList, not any List.
         */
        private ArrayList<ArrayList<String>> country_code;

        /**
         * These setters sit between field declarations; where a member appears in the class has no
         * effect on Gson mapping or access.
         */
        public void setCredit_card_help(String credit_card_help) {
            this.credit_card_help = credit_card_help;
        }

        public void setCountry_code(ArrayList<ArrayList<String>> country_code) {
            this.country_code = country_code;
        }

        /**
         * Each element of the JSON array becomes one PayListBean in array order; an empty array
         * gives an empty list, a missing key gives null.
         */
        private List<PayListBean> pay_list;
        /**
         * Gson reads each element through the declared List<Double> type, so an integer 10 in the
         * JSON comes back as 10.0.
         */
        private List<Double> pay_amputy;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public long getService_time() {
            return service_time;
        }

        public void setService_time(long service_time) {
            this.service_time = service_time;
        }

        public String getService_phone() {
            return service_phone;
        }

        public void setService_phone(String service_phone) {
            this.service_phone = service_phone;
        }

        public int getIs_show_shop() {
            return is_show_shop;
        }

        public void setIs_show_shop(int is_show_shop) {
            this.is_show_shop = is_show_shop;
        }

        public String getShop_url() {
            return shop_url;
        }

        public void setShop_url(String shop_url) {
            this.shop_url = shop_url;
        }

        public AgreementBean getAgreement() {
            return agreement;
        }

        public void setAgreement(AgreementBean agreement) {
            this.agreement = agreement;
        }

        /**
         * The usual "is" prefix for a boolean getter is added to a field name that already starts
         * with is_, which gives the doubled form; renaming this method would not affect parsing,
         * since Gson reads the field.
         */
        public boolean isIs_show_service_icon() {
            return is_show_service_icon;
        }

        public void setIs_show_service_icon(boolean is_show_service_icon) {
            this.is_show_service_icon = is_show_service_icon;
        }

        public String getLoading_html() {
            return loading_html;
        }

        public void setLoading_html(String loading_html) {
            this.loading_html = loading_html;
        }

        public int getDisplay_distance() {
            return display_distance;
        }

        public void setDisplay_distance(int display_distance) {
            this.display_distance = display_distance;
        }

        public String getLogo_images_http_url() {
            return logo_images_http_url;
        }

        public void setLogo_images_http_url(String logo_images_http_url) {
            this.logo_images_http_url = logo_images_http_url;
        }

        public TextBean getText() {
            return text;
        }

        public void setText(TextBean text) {
            this.text = text;
        }

        public String getCredit_card_help() {
            return credit_card_help;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes show up in this
         * bean and in later toString output.
         */
        public ArrayList<ArrayList<String>> getCountry_code() {
            return country_code;
        }

        /**
         * Also returns the live list; sorting or removing entries here changes what every later
         * caller of this getter sees.
         */
        public List<PayListBean> getPay_list() {
            return pay_list;
        }

        public void setPay_list(List<PayListBean> pay_list) {
            this.pay_list = pay_list;
        }

        public List<Double> getPay_amputy() {
            return pay_amputy;
        }

        public void setPay_amputy(List<Double> pay_amputy) {
            this.pay_amputy = pay_amputy;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "name='" + name + '\'' +
                    ", host='" + host + '\'' +
                    ", service_time=" + service_time +
                    ", service_phone='" + service_phone + '\'' +
                    ", is_show_shop=" + is_show_shop +
                    ", shop_url='" + shop_url + '\'' +
                    ", agreement=" + agreement +
                    ", is_show_service_icon=" + is_show_service_icon +
                    ", loading_html='" + loading_html + '\'' +
                    ", display_distance=" + display_distance +
                    ", logo_images_http_url='" + logo_images_http_url + '\'' +
                    ", text=" + text +
                    ", credit_card_help='" + credit_card_help + '\'' +
                    ", country_code=" + country_code +
                    ", pay_list=" + pay_list +
                    ", pay_amputy=" + pay_amputy +
                    '}';
        }

        /**
         * One object from the pay_list array: two strings and two int codes, each filled from the
         * key of the same name.
         */
        public static class PayListBean {

            private String name;
            /**
             * No set of allowed values for status or type exists in this code; an absent key
             * yields 0 for either.
             */
            private int status;
            private int type;
            private String code_name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCode_name() {
                return code_name;
            }

            public void setCode_name(String code_name) {
                this.code_name = code_name;
            }

            @Override
            public String toString() {
                return "PayListBean{" +
                        "name='" + name + '\'' +
                        ", status=" + status +
                        ", type=" + type +
                        ", code_name='" + code_name + '\'' +
                        '}';
            }
        }

        public static class TextBean {

            @SerializedName("zh-CN")
            private ZhCNBean zhCN;
            @SerializedName("en-US")
            private EnUSBean enUS;
            @SerializedName("th-TH")
            private ThTHBean thTH;

            /**
             * Null when the JSON lacks that locale key, so a caller picking a language must handle
             * a missing block.
             */
            public ZhCNBean getZhCN() {
                return zhCN;
            }

            public void setZhCN(ZhCNBean zhCN) {
                this.zhCN = zhCN;
            }

            public EnUSBean getEnUS() {
                return enUS;
            }

            public void setEnUS(EnUSBean enUS) {
                this.enUS = enUS;
            }

            public ThTHBean getThTH() {
                return thTH;
            }

            public void setThTH(ThTHBean thTH) {
                this.thTH = thTH;
            }

            @Override
            public String toString() {
                return "TextBean{" +
                        "zhCN=" + zhCN +
                        ", enUS=" + enUS +
                        ", thTH=" + thTH +
                        '}';
            }

            /**
             * Four text strings for one language. EnUSBean and ThTHBean declare the same field
             * names, so the same JSON shape parses into each, but the three classes share no
             * supertype, so code choosing by language has to branch on the type.
             */
            public static class ZhCNBean {

                private String share_text;
                private String return_instructions;
                private String refund_deposit_text;
                private String share_page_text;

                public String getShare_text() {
                    return share_text;
                }

                public void setShare_text(String share_text) {
                    this.share_text = share_text;
                }

                public String getReturn_instructions() {
                    return return_instructions;
                }

                public void setReturn_instructions(String return_instructions) {
                    this.return_instructions = return_instructions;
                }

                public String getRefund_deposit_text() {
                    return refund_deposit_text;
                }

                public void setRefund_deposit_text(String refund_deposit_text) {
                    this.refund_deposit_text = refund_deposit_text;
                }

                public String getShare_page_text() {
                    return share_page_text;
                }

                public void setShare_page_text(String share_page_text) {
                    this.share_page_text = share_page_text;
                }

                @Override
                public String toString() {
                    return "ZhCNBean{" +
                            "share_text='" + share_text + '\'' +
                            ", return_instructions='" + return_instructions + '\'' +
                            ", refund_deposit_text='" + refund_deposit_text + '\'' +
                            '}';
                }
            }

            /**
             * Same four keys as ZhCNBean in a different declaration order; Gson matches by name,
             * so the order has no effect on parsing.
             */
            public static class EnUSBean {

                private String share_text;
                private String share_page_text;
                private String return_instructions;
                private String refund_deposit_text;

                public String getShare_text() {
                    return share_text;
                }

                public void setShare_text(String share_text) {
                    this.share_text = share_text;
                }

                public String getReturn_instructions() {
                    return return_instructions;
                }

                public void setReturn_instructions(String return_instructions) {
                    this.return_instructions = return_instructions;
                }

                public String getRefund_deposit_text() {
                    return refund_deposit_text;
                }

                public void setRefund_deposit_text(String refund_deposit_text) {
                    this.refund_deposit_text = refund_deposit_text;
                }

                public String getShare_page_text() {
                    return share_page_text;
                }

                public void setShare_page_text(String share_page_text) {
                    this.share_page_text = share_page_text;
                }

                @Override
                public String toString() {
                    return "EnUSBean{" +
                            "share_text='" + share_text + '\'' +
                            ", return_instructions='" + return_instructions + '\'' +
                            ", refund_deposit_text='" + refund_deposit_text + '\'' +
                            '}';
                }
            }

            /**
             * Same four keys as the other two language beans; a key missing for this language
             * leaves only that field null while the others still fill.
             */
            public static class ThTHBean {

                private String share_text;
                private String share_page_text;
                private String return_instructions;
                private String refund_deposit_text;

                public String getShare_text() {
                    return share_text;
                }

                public void setShare_text(String share_text) {
                    this.share_text = share_text;
                }

                public String getReturn_instructions() {
                    return return_instructions;
                }

                public void setReturn_instructions(String return_instructions) {
                    this.return_instructions = return_instructions;
                }

                public String getRefund_deposit_text() {
                    return refund_deposit_text;
                }

                public void setRefund_deposit_text(String refund_deposit_text) {
                    this.refund_deposit_text = refund_deposit_text;
                }

                public String getShare_page_text() {
                    return share_page_text;
                }

                public void setShare_page_text(String share_page_text) {
                    this.share_page_text = share_page_text;
                }

                @Override
                public String toString() {
                    return "ThTHBean{" +
                            "share_text='" + share_text + '\'' +
                            ", return_instructions='" + return_instructions + '\'' +
                            ", refund_deposit_text='" + refund_deposit_text + '\'' +
                            '}';
                }
            }
        }

        /**
         * Four documents whose locale variants are plain strings, unlike TextBean, where each
         * locale holds an object of several strings.
         */
        public static class AgreementBean {

            /**
             * Each of these four may be null on its own if its key is missing, even when the
             * others are present.
             */
            private RegistrationBean registration;
            private UserBean user;
            private PrivacyBean privacy;
            private AboutBean about;

            public RegistrationBean getRegistration() {
                return registration;
            }

            public void setRegistration(RegistrationBean registration) {
                this.registration = registration;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public PrivacyBean getPrivacy() {
                return privacy;
            }

            public void setPrivacy(PrivacyBean privacy) {
                this.privacy = privacy;
            }

            public AboutBean getAbout() {
                return about;
            }

            public void setAbout(AboutBean about) {
                this.about = about;
            }

            @Override
            public String toString() {
                return "AgreementBean{" +
                        "registration=" + registration +
                        ", user=" + user +
                        ", privacy=" + privacy +
                        ", about=" + about +
                        '}';
            }

            public static class RegistrationBean {
                @SerializedName("zh-CN")
                private String zhCN;
                @SerializedName("en-US")
                private String enUS;
                @SerializedName("th-TH")
                private String thTH;

                public String getZhCN() {
                    return zhCN;
                }

                public void setZhCN(String zhCN) {
                    this.zhCN = zhCN;
                }

                public String getEnUS() {
                    return enUS;
                }

                public void setEnUS(String enUS) {
                    this.enUS = enUS;
                }

                public String getThTH() {
                    return thTH;
                }

                public void setThTH(String thTH) {
                    this.thTH = thTH;
                }

                @Override
                public String toString() {
                    return "RegistrationBean{" +
                            "zhCN='" + zhCN + '\'' +
                            ", enUS='" + enUS + '\'' +
                            ", thTH='" + thTH + '\'' +
                            '}';
                }
            }

            /**
             * Same three locale keys as RegistrationBean; an object lacking, say, "th-TH" leaves
             * only thTH null.
             */
            public static class UserBean {
                @SerializedName("zh-CN")
                private String zhCN;
                @SerializedName("en-US")
                private String enUS;
                @SerializedName("th-TH")
                private String thTH;

                public String getZhCN() {
                    return zhCN;
                }

                public void setZhCN(String zhCN) {
                    this.zhCN = zhCN;
                }

                public String getEnUS() {
                    return enUS;
                }

                public void setEnUS(String enUS) {
                    this.enUS = enUS;
                }

                public String getThTH() {
                    return thTH;
                }

                public void setThTH(String thTH) {
                    this.thTH = thTH;
                }

                @Override
                public String toString() {
                    return "UserBean{" +
                            "zhCN='" + zhCN + '\'' +
                            ", enUS='" + enUS + '\'' +
                            ", thTH='" + thTH + '\'' +
                            '}';
                }
            }

            /**
             * Same locale-string shape; with none of the three keys present every field stays null
             * and toString shows 'null' three times.
             */
            public static class PrivacyBean {
                @SerializedName("zh-CN")
                private String zhCN;
                @SerializedName("en-US")
                private String enUS;
                @SerializedName("th-TH")
                private String thTH;

                public String getZhCN() {
                    return zhCN;
                }

                public void setZhCN(String zhCN) {
                    this.zhCN = zhCN;
                }

                public String getEnUS() {
                    return enUS;
                }

                public void setEnUS(String enUS) {
                    this.enUS = enUS;
                }

                public String getThTH() {
                    return thTH;
                }

                public void setThTH(String thTH) {
                    this.thTH = thTH;
                }

                @Override
                public String toString() {
                    return "PrivacyBean{" +
                            "zhCN='" + zhCN + '\'' +
                            ", enUS='" + enUS + '\'' +
                            ", thTH='" + thTH + '\'' +
                            '}';
                }
            }

            /**
             * Last of the four locale-string documents, mapped exactly like the other three.
             */
            public static class AboutBean {
                @SerializedName("zh-CN")
                private String zhCN;
                @SerializedName("en-US")
                private String enUS;
                @SerializedName("th-TH")
                private String thTH;

                public String getZhCN() {
                    return zhCN;
                }

                public void setZhCN(String zhCN) {
                    this.zhCN = zhCN;
                }

                public String getEnUS() {
                    return enUS;
                }

                public void setEnUS(String enUS) {
                    this.enUS = enUS;
                }

                public String getThTH() {
                    return thTH;
                }

                public void setThTH(String thTH) {
                    this.thTH = thTH;
                }

                @Override
                public String toString() {
                    return "AboutBean{" +
                            "zhCN='" + zhCN + '\'' +
                            ", enUS='" + enUS + '\'' +
                            ", thTH='" + thTH + '\'' +
                            '}';
                }
            }
        }
    }
}
