/*
 * Analytics event record plus a shared, static queue of events waiting to be reported. addLog
 * appends to the queue and getPendingEvents loads it from preferences on first use.
 * sendLogBackToServer posts each queued event to the host's Reports/Add endpoint and removes it
 * only after the server reports success. Failed or unsent events stay queued for a later call.
 */
package org.pribeno.rodata;

import com.galdador.logger.Utils.BaseObject;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Net;
import com.galdador.logger.Utils.ROConfig;
import com.galdador.logger.Utils.ROJson;
import com.galdador.logger.Utils.Utils;

import java.io.Serializable;
import java.util.Date;

import app.ui.BaseContentManager;
import app.account.MemberConfig;

public class ROEvent extends BaseObject implements Serializable {
    /**
     * Shared by all callers. It is null until getPendingEvents first loads it, and
     * setPendingEvents replaces it.
     */
    static EventCounterList pendingEvents;
    private static final long serialVersionUID = 7034508590571476634L;
    private String attribute1;
    private String attribute2;
    private String attribute3;
    private String attribute4;
    private String attribute5;
    private String cust;
    private Date date;
    private String eventtype;
    private String keywords;
    private String keyy;
    private String name;
    private String sources;
    private String userinfo;
    private String value;

    /**
     * Loops over a toArray snapshot, so sent events can be removed from the live list during the
     * loop. The network is checked again before each event, and the method returns as soon as it
     * is gone. Each request sends the app package name rather than the event's cust field, the
     * fixed source "android", and the member token twice, as IssuedID and as MemberToken.
     */
    public static void sendLogBackToServer(BaseContentManager paramBaseContentManager) {
        if (getPendingEvents().size() > 0 && Utils.hasNetwork()) {
            for (Object o : getPendingEvents().toArray()) {
                try {
                    if (!Utils.hasNetwork()) {
                        return;
                    }
                    ROEvent event = (ROEvent) o;
                    Net instance = Net.getInstance(paramBaseContentManager);
                    StringBuilder builder = new StringBuilder();
                    ROConfig roConfig = paramBaseContentManager.getROConfig();
                    MemberConfig config = paramBaseContentManager.config;
                    instance.setUrl(builder.append(roConfig.getHost()).append("Reports/Add").toString());
                    instance.setData("cust", Utils.getAppContext().getPackageName());
                    instance.setData("Eventtype", event.getEventtype());
                    instance.setData("Keyy", event.getKeyy());
                    instance.setData("Value", event.getValue());
                    instance.setData("Sources", "android");
                    instance.setData("IssuedID", config.getMemberToken());
                    instance.setData("MemberToken", config.getMemberToken());
                    // A missing date is stamped on the event itself, so a later retry sends the
                    // same time.
                    if (event.getDate() == null) {
                        event.setDate(new Date());
                    }
                    instance.setData("Date", Utils.getBaseDatetimeString(event.getDate()));
                    // The event is removed only on success. A failed reply or any exception leaves
                    // it for the next call.
                    if (new ROJson(instance.getDataWithAuth()).getSuccess()) {
                        getPendingEvents().remove(o);
                        if (event.getEventtype().equals("ClickContent")) {
                            event.getKeyy();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Drops the oldest entry when the queue holds more than 50, then appends, so it peaks at 51.
     * At size 51, one entry is removed and one added; at size 50, nothing is removed.
     */
    public static void addLog(ROEvent paramROEvent) {
        if (getPendingEvents().size() > 50) {
            getPendingEvents().remove(0);
        }
        getPendingEvents().add(paramROEvent);
    }

    public static EventCounterList getPendingEvents() {
        if (pendingEvents == null) {
            // Falls back to a new empty list when nothing is stored in preferences.
            EventCounterList localEventCounterList = (EventCounterList) MyArrayList.getFromPref(EventCounterList.class);
            pendingEvents = localEventCounterList;
            if (pendingEvents == null) {
                EventCounterList localEventCounterList2 = new EventCounterList();
                pendingEvents = localEventCounterList2;
            }
        }
        return pendingEvents;
    }

    /**
     * Passing null makes the next getPendingEvents call load the list from preferences again.
     */
    public static void setPendingEvents(EventCounterList paramEventCounterList) {
        pendingEvents = paramEventCounterList;
    }

    public String getAttribute1() {
        return this.attribute1;
    }

    public String getAttribute2() {
        return this.attribute2;
    }

    public String getAttribute3() {
        return this.attribute3;
    }

    public String getAttribute4() {
        return this.attribute4;
    }

    public String getAttribute5() {
        return this.attribute5;
    }

    public String getCust() {
        return this.cust;
    }

    public Date getDate() {
        return this.date;
    }

    public String getEventtype() {
        return this.eventtype;
    }

    public String getKeywords() {
        return this.keywords;
    }

    public String getKeyy() {
        return this.keyy;
    }

    public String getName() {
        return this.name;
    }

    public String getSources() {
        return this.sources;
    }

    public String getUserinfo() {
        return this.userinfo;
    }

    public String getValue() {
        return this.value;
    }

    public void setAttribute1(String paramString) {
        this.attribute1 = paramString;
    }

    public void setAttribute2(String paramString) {
        this.attribute2 = paramString;
    }

    public void setAttribute3(String paramString) {
        this.attribute3 = paramString;
    }

    public void setAttribute4(String paramString) {
        this.attribute4 = paramString;
    }

    public void setAttribute5(String paramString) {
        this.attribute5 = paramString;
    }

    public void setCust(String paramString) {
        this.cust = paramString;
    }

    public void setDate(Date paramDate) {
        this.date = paramDate;
    }

    public void setEventtype(String paramString) {
        this.eventtype = paramString;
    }

    public void setKeywords(String paramString) {
        this.keywords = paramString;
    }

    public void setKeyy(String paramString) {
        this.keyy = paramString;
    }

    public void setName(String paramString) {
        this.name = paramString;
    }

    public void setSources(String paramString) {
        this.sources = paramString;
    }

    public void setUserinfo(String paramString) {
        this.userinfo = paramString;
    }

    public void setValue(String paramString) {
        this.value = paramString;
    }
}
