/*
 * Holds shared client state in one eagerly created instance: a weekly ranking, a shop-tip flag and
 * a list of mail messages. Mail arrives as strings; OtherDataUtil wraps each in a UserMailView and
 * turns it into a MessageData that copies sender, date, title, content, state, type and the parsed
 * award items. The static changeMessage and getAllMessage both write to the singleton's list and
 * return that live list, not a copy.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.UserMailView;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Item;

import java.util.ArrayList;
import java.util.Date;

public class OtherData {
    private int weekRanking = 0;
    private ArrayList<MessageData> message = new ArrayList<MessageData>();

    private boolean isShowShopTip = false;

    /**
     * Created at class load; with the private constructor, instance() always returns this object.
     */
    private static OtherData data = new OtherData();

    private OtherData() {
    }

    //需要返回所有数据的修改。
    public static ArrayList<MessageData> changeMessage(String... messageViews) {
        //先去掉操作标记。
        ArrayList<MessageData> t = new ArrayList<MessageData>();
        // Keeps only messages whose type is 0; types 0, 1, 0 leave two entries before new ones are
        // appended.
        java.util.Iterator<MessageData> it = OtherData.instance().getMessage().iterator();
        while (it.hasNext()) {
            MessageData message = it.next();
            if (message.getType() == 0) {
                t.add(message);
            }
        }
        // The filtered list replaces the old one, so a list a caller took earlier from getMessage
        // no longer tracks the singleton.
        OtherData.instance().setMessage(t);
        //然后添加新的数据。
        ArrayList<MessageData> list = OtherDataUtil.parseMessageData(messageViews);
        // New entries are kept whatever their type until the next call filters them.
        OtherData.instance().getMessage().addAll(list);
        return OtherData.instance().getMessage();
    }

    public static ArrayList<MessageData> getAllMessage(String... messageViews) {
        ArrayList<MessageData> list = OtherDataUtil.parseMessageData(messageViews);
        // Appends without filtering or duplicate checks; passing the same strings twice gives two
        // entries for each.
        OtherData.instance().getMessage().addAll(list);
        return OtherData.instance().getMessage();
    }

    public static OtherData instance() {
        return data;
    }

    public ArrayList<MessageData> getMessage() {
        return message;
    }


    public int getWeekRanking() {
        return weekRanking;
    }


    public void initMessageDatas(String... messageViews) {
        // Replaces the list outright, dropping earlier messages.
        message = OtherDataUtil.parseMessageData(messageViews);
    }

    public void initWeekRanking(int weekRanking) {
        this.weekRanking = weekRanking;
    }


    public boolean isShowShopTip() {
        return isShowShopTip;
    }


    public void setMessage(ArrayList<MessageData> message) {
        this.message = message;
    }


    public void setShowShopTip(boolean isShowShopTip) {
        this.isShowShopTip = isShowShopTip;
    }

    public static class MessageData{

        /**
         * state 表示 是否已经读取。 0
         * type 表示标记操作的数据。 0
         */
        //INCREMENT_ID,MAIL_ID,SENDER,SEND_DATE,TYPE,TITLE,CONTENT,STATE
        private long IncrementId;
        private int mailId;
        private int senderId;        //发件人 id
        private Date date;           //发件日期
        private String detail;      //内容
        private String title;       //信件标题
        private Array<Item> rewards = new Array<Item>();
        private byte state = 0;
        private byte type = 0;

        public MessageData(UserMailView messageView){
            String awardTemp = messageView.getAward();
            IncrementId = messageView.getIncrementId();//MAIL_ID,SENDER,SEND_DATE,TYPE,TITLE,CONTENT,STATE
            date = messageView.getSendDate();
            senderId = messageView.getSender();
            // The byte cast keeps only the low eight bits of the state, as with type below.
            state = (byte) messageView.getState();
            // 对awardTemp 进行截取
            for(Item item : GameAward.parseAwards(awardTemp)){
                // Each Item that GameAward.parseAwards yields from the award string is added in
                // order.
                rewards.add(item);
            }
            title = messageView.getTitle();
            detail = messageView. getContent();
            type = (byte) messageView.getType();
        }

        public long getIncrementId() {
            return IncrementId;
        }
        public int getSenderId() {
            return senderId;
        }
        public String getDetail() {
            return detail;
        }
        public Array<Item> getRewards() {
            return rewards;
        }
        public Date getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }

        public int getMailId() {
            return mailId;
        }


        public byte getState() {
            return state;
        }

        public byte getType(){
            return type;
        }

        public void setType(byte type) {
            this.type = type;
        }

        public void setState(byte state) {
            this.state = state;
        }

    }

    public static class OtherDataUtil {


        public static ArrayList<MessageData> parseMessageData(String... messageViewTemp) {
            ArrayList<MessageData> mailList = new ArrayList<MessageData>();
            //EmailData:
            //MAIL_ID,SENDER,SEND_DATE,TYPE,TITLE,CONTENT,STATE
            for (String str : messageViewTemp) {
                // One MessageData per string, in argument order; no arguments yield an empty list.
                mailList.add(new MessageData(new UserMailView(str)));
            }
            return mailList;
        }
        public static int getMessageDataID(String...args){
            ArrayList<MessageData> mailList = new ArrayList<MessageData>();
            //EmailData:
            //MAIL_ID,SENDER,SEND_DATE,TYPE,TITLE,CONTENT,STATE
            for (String str : args) {
                mailList.add(new MessageData(new UserMailView(str)));
            }
            // After the loop this holds the sender id of the last parsed entry, or 0 when no
            // strings are given.
            int mailId = 0;
            for(MessageData mailData : mailList){
                mailId = mailData.getSenderId();
            }
            return mailId;
        }
    }



}
