package com.huawei.android.hms.base;

public final class R {
    public static final class dimen {
        public static final int upsdk_margin_l = 0x7f0a00b9;
        public static final int upsdk_margin_m = 0x7f0a00ba;
        public static final int upsdk_margin_xs = 0x7f0a00bb;
        public static final int upsdk_master_body_2 = 0x7f0a00bc;
        public static final int upsdk_master_subtitle = 0x7f0a00bd;
    }
    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 0x7f0203e8;
        public static final int upsdk_cancel_bg = 0x7f0203e9;
        public static final int upsdk_cancel_normal = 0x7f0203ea;
        public static final int upsdk_cancel_pressed_bg = 0x7f0203eb;
        public static final int upsdk_third_download_bg = 0x7f0203ec;
        public static final int upsdk_update_all_button = 0x7f0203ed;
    }
    public static final class id {
        public static final int action = 0x7f10087c;
        public static final int allsize_textview = 0x7f10088a;
        public static final int appsize_textview = 0x7f100889;
        public static final int cancel_bg = 0x7f10087f;
        public static final int cancel_imageview = 0x7f100880;
        public static final int content_layout = 0x7f10088b;
        public static final int content_textview = 0x7f10088c;
        public static final int download_info_progress = 0x7f100604;
        public static final int divider = 0x7f100883;
        public static final int enable_service_text = 0x7f1002d7;
        public static final int hms_message_text = 0x7f100601;
        public static final int hms_progress_bar = 0x7f100603;
        public static final int hms_progress_text = 0x7f100602;
        public static final int name_layout = 0x7f100884;
        public static final int name_textview = 0x7f100885;
        public static final int scroll_layout = 0x7f100882;
        public static final int size_layout = 0x7f100888;
        public static final int third_app_dl_progress_text = 0x7f10087d;
        public static final int third_app_dl_progressbar = 0x7f100881;
        public static final int third_app_warn_text = 0x7f10087e;
        public static final int version_layout = 0x7f100886;
        public static final int version_textview = 0x7f100887;
    }
    public static final class layout {
        public static final int activity_endisable_service = 0x7f040074;
        public static final int hms_download_progress = 0x7f0401b9;
        /**  应用升级进度对话框，展示升级进度信息. */
        public static final int upsdk_app_dl_progress_dialog = 0x7f04030d;
        public static final int upsdk_ota_update_view = 0x7f04030e;
    }
    public static final class string {
        public static final int app_name = 0x7f090059;
        public static final int hms_abort = 0x7f090028;
        public static final int hms_abort_message = 0x7f090029;
        public static final int hms_base_google = 0x7f09015f;
        public static final int hms_base_vmall = 0x7f090160;
        /**  弹框消息 */
        public static final int hms_bindfaildlg_message = 0x7f09002a;
        /**  弹框标题 */
        public static final int hms_bindfaildlg_title = 0x7f090161;
        public static final int hms_cancel = 0x7f09002b;
        /**  检查失败，请重新检查！ */
        public static final int hms_check_failure = 0x7f09002c;
        /**  您的移动服务已是最高版本，无需升级。 */
        public static final int hms_check_no_update = 0x7f09002d;
        /**  正在检查，请稍候…… */
        public static final int hms_checking = 0x7f09002e;
        /**  弹框按钮 */
        public static final int hms_confirm = 0x7f09002f;
        /**  下载失败，请重试！ */
        public static final int hms_download_failure = 0x7f090030;
        /**  存储空间不足，请检查存储空间。 */
        public static final int hms_download_no_space = 0x7f090031;
        /**  正在重试 */
        public static final int hms_download_retry = 0x7f090032;
        /**  正在下载，请稍候……[%1$d] */
        public static final int hms_downloading = 0x7f090033;
        public static final int hms_downloading_loading = 0x7f090034;
        /**  正在下载，请稍候…… */
        public static final int hms_downloading_new = 0x7f090035;
        public static final int hms_gamebox_name = 0x7f090036;
        public static final int hms_install = 0x7f090037;
        /**  安装出现异常 */
        public static final int hms_install_message = 0x7f090038;
        public static final int hms_retry = 0x7f09003a;
        public static final int hms_update = 0x7f09003b;
        public static final int hms_update_continue = 0x7f09003c;
        /**  服务当前不可用，是否下载最新版本？ */
        public static final int hms_update_message = 0x7f09003d;
        /**  请检查应用更新，下载安装包进行安装 */
        public static final int hms_update_message_new = 0x7f09003e;
        public static final int hms_update_nettype = 0x7f09003f;
        public static final int hms_update_title = 0x7f090040;
        /**  安装中... */
        public static final int upsdk_app_dl_installing = 0x7f090041;
        public static final int upsdk_app_download_info_new = 0x7f090042;
        /**  应用大小 */
        public static final int upsdk_app_size = 0x7f090043;
        /**  新版本 */
        public static final int upsdk_app_version = 0x7f090044;
        /**  取消 */
        public static final int upsdk_cancel = 0x7f090045;
        /**  正在检查，请稍候 */
        public static final int upsdk_checking_update_prompt = 0x7f090046;
        /**  立即更新 */
        public static final int upsdk_choice_update = 0x7f090047;
        /**  连接服务器失败，请稍候再试 */
        public static final int upsdk_connect_server_fail_prompt_toast = 0x7f090048;
        /**  详情 */
        public static final int upsdk_detail = 0x7f090049;
        /**  获取更新消息失败 */
        public static final int upsdk_getting_message_fail_prompt_toast = 0x7f09004a;
        /**  安 装 */
        public static final int upsdk_install = 0x7f09004b;
        /**  网络未连接，请稍候重试 */
        public static final int upsdk_no_available_network_prompt_toast = 0x7f09004c;
        /**  华为应用商店 */
        public static final int upsdk_ota_app_name = 0x7f09004d;
        /**  取消 */
        public static final int upsdk_ota_cancel = 0x7f09004e;
        /**  退出应用 */
        public static final int upsdk_ota_force_cancel_new = 0x7f09004f;
        public static final int upsdk_ota_notify_updatebtn = 0x7f090050;
        /**  发现新版本（%1$s） */
        public static final int upsdk_ota_title = 0x7f090051;
        public static final int upsdk_storage_utils = 0x7f090052;
        public static final int upsdk_store_url = 0x7f0901e2;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f090053;
        /**  安装失败：%1$d */
        public static final int upsdk_third_app_dl_install_failed = 0x7f090054;
        /**  下载中,是否取消? */
        public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f090055;
        /**  已经是最新版本，无需更新。 */
        public static final int upsdk_update_check_no_new_version = 0x7f090056;
        /**  正在更新中 */
        public static final int upsdk_updating = 0x7f090057;
    }
    public static final class color {
        public static final int emui_color_gray_1 = 0x7f0c0000;
        public static final int emui_color_gray_10 = 0x7f0c0001;
        public static final int emui_color_gray_7 = 0x7f0c0002;
        /**  文本选中时 */
        public static final int upsdk_blue_text_007dff = 0x7f0c0106;
        /**  首页分类按钮按下效果 */
        public static final int upsdk_category_button_select_pressed = 0x7f0c0107;
        public static final int upsdk_color_gray_1 = 0x7f0c0003;
        public static final int upsdk_color_gray_10 = 0x7f0c0004;
        public static final int upsdk_color_gray_7 = 0x7f0c0005;
        public static final int upsdk_white = 0x7f0c0108;
    }
    public static final class style {
        public static final int upsdkDlDialog = 0x7f0b01cf;
    }
}
