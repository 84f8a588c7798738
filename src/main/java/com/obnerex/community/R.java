package com.obnerex.community;

public final class R {

    private R() {}

    /**
     * Strings
     */
    public static final class string {

        private string() {}

        public static final int biometric_enroll_cancel = 2131755054;
        public static final int biometric_logout = 2131755055;
        public static final int biometric_ok = 2131755056;
        public static final int biometric_open_browser = 2131755057;
        public static final int bridge_loading = 2131755059;
        public static final int confirm_biometrics = 2131755082;
        public static final int confirm_biometrics_title = 2131755083;
        public static final int confirm_fingerprint = 2131755084;
        public static final int contactImportError = 2131755085;
        public static final int contactImportOk = 2131755086;
        public static final int contacts_cancel = 2131755087;
        public static final int contacts_error = 2131755088;
        public static final int contacts_offline = 2131755089;
        public static final int contacts_ok = 2131755090;
        public static final int contacts_success = 2131755091;
        public static final int courtesy = 2131755092;
        public static final int create_screen_lock = 2131755093;
        public static final int downloadStarted = 2131755094;
        public static final int download_log_in_message = 2131755095;
        public static final int download_log_in_proceed = 2131755096;
        public static final int duplicatesDetected = 2131755097;
        public static final int enroll_biometrics = 2131755098;
        public static final int fingerprint_failed = 2131755102;
        public static final int fingerprint_success = 2131755103;
        public static final int fingerprint_unavailable = 2131755104;
        public static final int importingContacts = 2131755107;
        public static final int lastNameRequired = 2131755108;
        public static final int max_attempts_exceeded = 2131755118;
        public static final int no_apps_can_open_link = 2131755120;
        public static final int no_fingerprint_hardware = 2131755121;
        public static final int no_fingerprints_enrolled = 2131755122;
        public static final int no_screen_lock = 2131755123;
        public static final int open_settings = 2131755128;
        public static final int permissionNotGranted = 2131755134;
        public static final int retry_biometrics = 2131755136;
        public static final int sandbox_available = 2131755137;
        public static final int sandbox_dismiss = 2131755138;
        public static final int sandbox_log_in = 2131755139;
        public static final int send_event_logs = 2131755142;
        public static final int splash_device_offline = 2131755232;
        public static final int splash_loading_label = 2131755233;
        public static final int splash_please_retry_label = 2131755234;
        public static final int splash_retry_button_title = 2131755235;
        public static final int splash_still_loading_label = 2131755236;
        public static final int touch_sensor = 2131755238;
        public static final int try_again_later = 2131755239;
        public static final int unlock_with_biometrics = 2131755240;
        public static final int use_passcode = 2131755241;
        public static final int webkit_version = 2131755242;

    }
}
