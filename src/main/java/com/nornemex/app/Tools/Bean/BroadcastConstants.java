package com.nornemex.app.Tools.Bean;

/**
 * 存放全局的广播action
 */
public class BroadcastConstants {

    //  更新备忘录增量的action
    public static final String UPDATE_LOGBOOK_PS = "action.UpdatePs" ;

    //  更新备忘录列表的action
    public static final String UPDATE_LOGBOOK_LIST = "action.UpdateLogBookList" ;

    //  更新商城用户权限
    public static final String UPDATE_TENANT = "action.UpdateTenant" ;

    //  更新商城商品价格，库存
    public static final String UPDATE_SALE = "action.UpdateSale" ;

    //更新消息
    public static final String UPDATE_MESSAGES = "action.UPDATE_MESSAGES" ;

    //更新消息未读数量
    public static final String UPDATE_MESSAGES_UNREAD_COUNT = "action.UPDATE_MESSAGES_UNREAD_COUNT" ;

}
