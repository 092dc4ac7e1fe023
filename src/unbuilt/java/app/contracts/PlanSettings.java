package app.contracts;

import app.model.Settings;

/**
 * Plan contract. Start and end dates are Strings, and setPeriod sets both together.
 */
public interface PlanSettings {

    String getNote();

    int getLimit();

    void setLimit(int limit);

    int getMonths();

    int getYears();

    int getCount();

    String getTier();

    boolean isRecurring();

    String getBillingCycle();

    /**
     * getPrice returns an int but setPrice takes a float, so a fraction set through setPrice
     * cannot come back through getPrice.
     */
    int getPrice();

    int getDuration();

    String getStartDate();

    String getEndDate();

    String getCode();

    void setCode(String code);

    String getName();

    boolean isTrialing();

    float getTax();

    int getDiscount();

    /**
     * The minimum comes first, then the maximum.
     */
    void setRange(int minLimit, int maxLimit);

    /**
     * The Settings argument comes first, followed by the strict flag and the plans object.
     */
    boolean apply(Settings settings, boolean strict, Object plans);

    boolean isApplicable(Object source);

    float getRate();

    void setPeriod(String startDate, String endDate);

    void setRecurring(boolean recurring);

    String getTag();

    void setTag(String tag);

    String getSku();

    String getLabel();

    int getRank();

    void setPrice(float price);

    int getQuota();

    void setStatus(String status);

    String getSummary();

    String getTitle();

    boolean isUpgradable();

    void setTitle(String title);

    boolean isPaid();

    boolean isFree();

    boolean isCancelled();

    boolean isExpired();

    boolean isAbove(float value);

    boolean isActive();

    void setTrial(boolean trial);

    boolean isDefault();

    String getPlanName();

    String getDescription();

    void setDescription(String description);

    int getSlots();

    void setSlots(int slots);

    boolean isUnlimited();

    boolean isOverdue();

    String getNotes();

    boolean isRenewable();

    Settings getSettings();

    int getOrder();

    boolean isLocked();

    float getCredit();

    boolean hasDiscount();

    String getCurrency();

    String getStatus();

    boolean isVisible();

    void setVisible(boolean visible);

    boolean isEmpty();
}
