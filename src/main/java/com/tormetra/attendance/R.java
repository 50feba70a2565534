package com.tormetra.attendance;

/**
 * Resource ids of the app.
 */
public final class R {
    private R() {
    }

    /** 
 * color class.
 */
    public static final class color {
        private color() {
        }
        /** 
 * colorAccent
 */
        public static int colorAccent = 0x7f05002f;
        /** 
 * colorButton
 */
        public static int colorButton = 0x7f050030;
        /** 
 * colorButtonPressed
 */
        public static int colorButtonPressed = 0x7f050031;
        /** 
 * colorPrimary
 */
        public static int colorPrimary = 0x7f050032;
        /** 
 * colorPrimaryDark
 */
        public static int colorPrimaryDark = 0x7f050033;
        /** 
 * colorPrimaryLight
 */
        public static int colorPrimaryLight = 0x7f050034;
        /** 
 * teal_200
 */
        public static int teal_200 = 0x7f0502f8;
    }

    /** 
 * R.drawable class.
 */
    public static final class drawable {
        private drawable() {
        }
        /** 
 * Logo drawable.
 */
        public static int baf_logo = 0x7f070079;
        /** 
 * Logo drawable.
 */
        public static int cybex_logo = 0x7f070095;
        /** 
 * logo.
 */
        public static int logo = 0x7f0700af;
        /** 
 * range_selector_background.
 */
        public static int range_selector_background = 0x7f0700fa;
        /** 
 * Logo drawable.
 */
        public static int srif_logo = 0x7f0700fb;
    }

    /** 
 * R.id class.
 */
    public static final class id {
        private id() {
        }
        /** 
 * buttonMaternityMedicalCert.
 */
        public static int buttonMaternityMedicalCert = 0x7f08005b;
        /** 
 * buttonMedicalCertificate.
 */
        public static int buttonMedicalCertificate = 0x7f08005c;
        /** 
 * buttonPaternityMedicalCert.
 */
        public static int buttonPaternityMedicalCert = 0x7f08005e;
        /** 
 * buttonRefresh.
 */
        public static int buttonRefresh = 0x7f08005f;
        /** 
 * buttonSubmitLeave.
 */
        public static int buttonSubmitLeave = 0x7f080060;
        /** 
 * calendarView.
 */
        public static int calendarView = 0x7f080061;
        /** 
 * checkboxPrimaryCaregiver.
 */
        public static int checkboxPrimaryCaregiver = 0x7f08006c;
        /** 
 * clockInBtn.
 */
        public static int clockInBtn = 0x7f080073;
        /** 
 * clockOutBtn.
 */
        public static int clockOutBtn = 0x7f080074;
        /** 
 * detailsList.
 */
        public static int detailsList = 0x7f080093;
        /** 
 * editTextBereavementRelationship.
 */
        public static int editTextBereavementRelationship = 0x7f0800a6;
        /** 
 * editTextCareRecipientName.
 */
        public static int editTextCareRecipientName = 0x7f0800a7;
        /** 
 * editTextDeceasedName.
 */
        public static int editTextDeceasedName = 0x7f0800a8;
        /** 
 * editTextEndDate.
 */
        public static int editTextEndDate = 0x7f0800a9;
        /** 
 * editTextExpectedDueDate.
 */
        public static int editTextExpectedDueDate = 0x7f0800aa;
        /** 
 * editTextFamilyCareRelationship.
 */
        public static int editTextFamilyCareRelationship = 0x7f0800ab;
        /** 
 * editTextPaternityExpectedBirthDate.
 */
        public static int editTextPaternityExpectedBirthDate = 0x7f0800ac;
        /** 
 * editTextReason.
 */
        public static int editTextReason = 0x7f0800ad;
        /** 
 * editTextStartDate.
 */
        public static int editTextStartDate = 0x7f0800ae;
        /** 
 * email.
 */
        public static int email = 0x7f0800b2;
        /** 
 * endPicker.
 */
        public static int endPicker = 0x7f0800b5;
        /** 
 * historyList.
 */
        public static int historyList = 0x7f0800d8;
        /** 
 * layoutBereavementLeave.
 */
        public static int layoutBereavementLeave = 0x7f0800ee;
        /** 
 * layoutFamilyCareLeave.
 */
        public static int layoutFamilyCareLeave = 0x7f0800ef;
        /** 
 * layoutLeaveBalances.
 */
        public static int layoutLeaveBalances = 0x7f0800f0;
        /** 
 * layoutMaternityLeave.
 */
        public static int layoutMaternityLeave = 0x7f0800f1;
        /** 
 * layoutPaternityLeave.
 */
        public static int layoutPaternityLeave = 0x7f0800f2;
        /** 
 * layoutSickLeave.
 */
        public static int layoutSickLeave = 0x7f0800f3;
        /** 
 * leaveBtn.
 */
        public static int leaveBtn = 0x7f0800f4;
        /** 
 * loginBtn.
 */
        public static int loginBtn = 0x7f0800fe;
        /** 
 * logo.
 */
        public static int logo = 0x7f0800ff;
        /** 
 * logoutBtn.
 */
        public static int logoutBtn = 0x7f080100;
        /** 
 * password.
 */
        public static int password = 0x7f08015c;
        /** 
 * payslipList.
 */
        public static int payslipList = 0x7f080160;
        /** 
 * payslipsBtn.
 */
        public static int payslipsBtn = 0x7f080161;
        /** 
 * recyclerViewLeaveRequests.
 */
        public static int recyclerViewLeaveRequests = 0x7f08016d;
        /** 
 * registerFaceBtn.
 */
        public static int registerFaceBtn = 0x7f08016e;
        /** 
 * spinnerLeaveType.
 */
        public static int spinnerLeaveType = 0x7f0801aa;
        /** 
 * spinnerNumberOfBirths.
 */
        public static int spinnerNumberOfBirths = 0x7f0801ab;
        /** 
 * spinnerPaternityNumberOfBirths.
 */
        public static int spinnerPaternityNumberOfBirths = 0x7f0801ac;
        /** 
 * startPicker.
 */
        public static int startPicker = 0x7f0801b8;
        /** 
 * statusText.
 */
        public static int statusText = 0x7f0801bd;
        /** 
 * syncStatusText.
 */
        public static int syncStatusText = 0x7f0801c4;
        /** 
 * Maternity text field.
 */
        public static int textMaternityMedicalFileName = 0x7f0801d6;
        /** 
 * textMedicalCertFileName.
 */
        public static int textMedicalCertFileName = 0x7f0801d7;
        /** 
 * textPaternityMedicalFileName.
 */
        public static int textPaternityMedicalFileName = 0x7f0801d8;
        /** 
 * textViewEndDate.
 */
        public static int textViewEndDate = 0x7f0801dd;
        /** 
 * textViewLeaveType.
 */
        public static int textViewLeaveType = 0x7f0801de;
        /** 
 * textViewReason.
 */
        public static int textViewReason = 0x7f0801df;
        /** 
 * textViewStartDate.
 */
        public static int textViewStartDate = 0x7f0801e0;
        /** 
 * textViewStatus.
 */
        public static int textViewStatus = 0x7f0801e1;
        /** 
 * totalText.
 */
        public static int totalText = 0x7f0801f4;
        /** 
 * viewHoursBtn.
 */
        public static int viewHoursBtn = 0x7f080205;
        /** 
 * webView.
 */
        public static int webView = 0x7f08020d;
    }

    /** 
 * R.layout class.
 */
    public static final class layout {
        private layout() {
        }
        /** 
 * activity_hours.
 */
        public static int activity_hours = 0x7f0b001c;
        /** 
 * activity_leave.
 */
        public static int activity_leave = 0x7f0b001d;
        /** 
 * activity_login.
 */
        public static int activity_login = 0x7f0b001e;
        /** 
 * activity_main.
 */
        public static int activity_main = 0x7f0b001f;
        /** 
 * activity_payslips.
 */
        public static int activity_payslips = 0x7f0b0020;
        /** 
 * activity_view_payslip.
 */
        public static int activity_view_payslip = 0x7f0b0021;
        /** 
 * item_leave_request.
 */
        public static int item_leave_request = 0x7f0b0034;
    }

    /** 
 * R.string class.
 */
    public static final class string {
        private string() {
        }
        /** 
 * app_name.
 */
        public static int app_name = 0x7f0e001c;
        /** 
 * navigation_drawer_close.
 */
        public static int navigation_drawer_close = 0x7f0e00ad;
        /** 
 * navigation_drawer_open.
 */
        public static int navigation_drawer_open = 0x7f0e00ae;
    }

    /** 
 * R.style.
 */
    public static final class style {
        private style() {
        }
        /** 
 * AppTheme.
 */
        public static int AppTheme = 0x7f0f0009;
        /** 
 * Button.
 */
        public static int Widget_App_Button = 0x7f0f02e0;
    }

    /** 
 * R.xml.
 */
    public static final class xml {
        private xml() {
        }
        /** 
 * file_paths.
 */
        public static int file_paths = 0x7f110000;
        /** 
 * network_security_config.
 */
        public static int network_security_config = 0x7f110001;
    }
}
