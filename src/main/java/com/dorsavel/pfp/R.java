package com.dorsavel.pfp;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int facebookview = 2131362048;
        public static final int imageViewLoadProgress2 = 2131361960;
        public static final int image_splash = 2131361961;
        public static final int logout = 2131361974;
        public static final int post = 2131361996;
        public static final int sendmail_address = 2131362049;
        public static final int sendmail_exit = 2131362010;
        public static final int sendmail_message = 2131362011;
        public static final int sendmail_send = 2131362012;
        public static final int sendmail_subject = 2131362050;
        public static final int surface = 2131362021;
        public static final int text_view = 2131362039;

        private id() {
        }
    }

    public static final class layout {
        public static final int logo = 2131492890;
        public static final int main = 2131492891;
        public static final int sendmail = 2131492926;
        public static final int social = 2131492927;
        public static final int video = 2131492928;
        public static final int vklogin = 2131492929;

        private layout() {
        }
    }

    public static final class string {
        public static final int android_test_canceled = 2131755064;
        public static final int android_test_item_unavailable = 2131755065;
        public static final int android_test_purchased = 2131755066;
        public static final int android_test_refunded = 2131755067;
        public static final int app_id = 2131755069;
        public static final int app_name = 2131755070;
        public static final int app_name_vk = 2131755071;
        public static final int billing_not_supported_message = 2131755105;
        public static final int billing_not_supported_title = 2131755106;
        public static final int buy = 2131755107;
        public static final int cannot_connect_message = 2131755115;
        public static final int cannot_connect_title = 2131755116;
        public static final int channel_description = 2131755117;
        public static final int channel_name = 2131755118;
        public static final int child_subscription_sku_monthly = 2131755119;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131755120;
        public static final int consumable_sku = 2131755139;
        public static final int crashReport = 2131755141;
        public static final int default_web_client_id = 2131755142;
        public static final int edit_payload = 2131755143;
        public static final int edit_payload_accept = 2131755144;
        public static final int edit_payload_clear = 2131755145;
        public static final int edit_payload_title = 2131755146;
        public static final int entitlement_sku_blue = 2131755147;
        public static final int entitlement_sku_green = 2131755148;
        public static final int entitlement_sku_purple = 2131755149;
        public static final int error = 2131755150;
        public static final int gcm_defaultSenderId = 2131755154;
        public static final int gold10000u = 2131755156;
        public static final int gold1000u = 2131755157;
        public static final int gold100s = 2131755158;
        public static final int gold100u = 2131755159;
        public static final int gold200u = 2131755160;
        public static final int gold3000u = 2131755161;
        public static final int gold5000u = 2131755162;
        public static final int gold500u = 2131755163;
        public static final int google_api_key = 2131755164;
        public static final int google_app_id = 2131755165;
        public static final int google_crash_reporting_api_key = 2131755166;
        public static final int google_storage_bucket = 2131755167;
        public static final int help_url = 2131755168;
        public static final int hintText = 2131755169;
        public static final int items_for_sale = 2131755170;
        public static final int items_you_own = 2131755171;
        public static final int learn_more = 2131755172;
        public static final int ok = 2131755186;
        public static final int parent_subscription_sku = 2131755187;
        public static final int potions = 2131755188;
        public static final int project_id = 2131755189;
        public static final int recent_transactions = 2131755190;
        public static final int restoring_transactions = 2131755191;
        public static final int select_item = 2131755199;
        public static final int success = 2131755201;
        public static final int successfully_posted_post = 2131755202;
        public static final int two_handed_sword = 2131755203;
        public static final int welcome = 2131755205;

        private string() {
        }
    }

    public static final class drawable {
        public static final int black = 2131230866;
        public static final int button_close = 2131230867;
        public static final int ic_launcher_template = 2131230895;
        public static final int ic_push = 2131230896;
        public static final int load_hint = 2131230897;
        public static final int load_progress_1 = 2131230898;
        public static final int load_progress_2 = 2131230899;
        public static final int login = 2131230900;
        public static final int login_button = 2131230901;
        public static final int login_down = 2131230902;
        public static final int logo_gg = 2131230903;
        public static final int logout = 2131230904;
        public static final int logout_button = 2131230905;
        public static final int logout_down = 2131230906;
        public static final int white = 2131230919;

        private drawable() {
        }
    }

    public static final class raw {
        public static final int video = 2131689480;

        private raw() {
        }
    }

    public static final class xml {
        public static final int defa = 2131951617;
        public static final int network_security_config = 2131951620;

        private xml() {
        }
    }
}
