/*
 * Holds UI feature switches in a static Properties set. load reads the raw ui_config resource
 * once, after which the setters and getters work on that in-memory set, and save writes the
 * current set to the private file ui_config.properties. Flags are stored as "1" or "0", and the
 * getters treat only "1" as true. Every other method reads or writes properties, so load must run
 * first; until it does, properties is null.
 */
package com.hikvision.park.common.util2;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.cloudpark.R;
import com.hikvision.common.logging.PLog;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class UiConfig {

  private static Properties properties;
  private static final String FILENAME = "ui_config.properties";
  private static final String CONFIG_PARKING_BAGABLE = "parking.bagable";
  private static final String CONFIG_PARKING_TYPE = "parking.type";
  private static final String CONFIG_CHARGE_BALANCE = "charge.balance";
  private static final String CONFIG_CHARGE_PAY_MODEL = "charge.payModel";
  private static final String CONFIG_PARKING_COUPON = "parking.coupon";
  private static final String CONFIG_PARKING_CHARGING = "parking.charging";
  private static final String CONFIG_AUTO_DEDUCTION = "auto.deduction";
  private static final String CONFIG_PARKING_INVOICE = "parking.invoice";
  private static final String CONFIG_PARKING_LOCK = "parking.lock";
  private static final String CONFIG_DEALER_MODE = "dealer.mode";
  private static final String CONFIG_RESTRICTED_MODE = "charge.restricted";

  /**
   * Synchronized and guarded by the null check, so only the first call reads the resource; later
   * calls, even with another Context, keep the set already loaded. On an IOException the error is
   * logged and the set is kept as it stands, possibly empty, in which case every flag reads as
   * false.
   */
  public static synchronized void load(Context context) {
    if (properties == null) {
      properties = new Properties();
      InputStream inputStream = null;
      try {
        inputStream = context.getResources().openRawResource(R.raw.ui_config);
        properties.load(inputStream);
        logProperties();
      } catch (IOException e) {
        PLog.e(e);
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            PLog.e(e);
          }
        }
      }
    }
  }

  /**
   * Changes only the in-memory value; call save to write it out. isSpecialParkingType is true only
   * when this value is exactly "3".
   */
  public static void setParkingType(String parkingType) {
    properties.setProperty(CONFIG_PARKING_TYPE, parkingType);
  }

  public static void setAutoDeduction(boolean enable) {
    properties.setProperty(CONFIG_AUTO_DEDUCTION, enable ? "1" : "0");
  }

  public static boolean isChargePayModel() {
    return getFlag(CONFIG_CHARGE_PAY_MODEL);
  }

  public static void setBagable(boolean bagable) {
    properties.setProperty(CONFIG_PARKING_BAGABLE, bagable ? "1" : "0");
  }

  public static boolean isSpecialParkingType() {
    String parkingType = properties.getProperty(CONFIG_PARKING_TYPE);
    return TextUtils.equals(parkingType, "3");
  }

  /**
   * Returns true once the set is stored and false if opening or writing throws. MODE_PRIVATE
   * replaces any earlier file, and load reads only the raw resource, never this file.
   */
  public static boolean save(Context context) {
    boolean result = false;
    FileOutputStream outputStream;
    try {
      outputStream = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
      properties.store(outputStream, null);
      result = true;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * A missing key gives null, and null, "0", "true" or any other text all give false.
   */
  private static boolean getFlag(String key) {
    String value = properties.getProperty(key);
    return TextUtils.equals(value, "1");
  }

  public static void setCharging(boolean charging) {
    properties.setProperty(CONFIG_PARKING_CHARGING, charging ? "1" : "0");
  }

  public static boolean isAutoDeduction() {
    return getFlag(CONFIG_AUTO_DEDUCTION);
  }

  public static void setCoupon(boolean coupon) {
    properties.setProperty(CONFIG_PARKING_COUPON, coupon ? "1" : "0");
  }

  public static boolean isBagable() {
    return getFlag(CONFIG_PARKING_BAGABLE);
  }

  public static void setInvoice(boolean invoice) {
    properties.setProperty(CONFIG_PARKING_INVOICE, invoice ? "1" : "0");
  }

  public static boolean isBalanceEnabled() {
    return getFlag(CONFIG_CHARGE_BALANCE);
  }

  public static boolean isCharging() {
    return getFlag(CONFIG_PARKING_CHARGING);
  }

  /**
   * A dealer's own app: its drivers' bills are all the dealer's, so they can be paid together and
   * from the balance kept with the dealer.
   */
  public static boolean isDealerMode() {
    return getFlag(CONFIG_DEALER_MODE);
  }

  /**
   * Bills carry no pay channels of their own; the pay methods are those of the car park.
   */
  public static boolean isRestrictedMode() {
    return getFlag(CONFIG_RESTRICTED_MODE);
  }

  public static boolean isCouponEnabled() {
    return getFlag(CONFIG_PARKING_COUPON);
  }

  public static boolean isInvoiceEnabled() {
    return getFlag(CONFIG_PARKING_INVOICE);
  }

  /**
   * True when either key is "1". parking.lock has no setter here, so its value comes only from the
   * loaded resource.
   */
  public static boolean hasCouponOrLock() {
    return getFlag(CONFIG_PARKING_COUPON) || getFlag(CONFIG_PARKING_LOCK);
  }

  /**
   * Writes every loaded key and value to the debug log, in no fixed order.
   */
  private static void logProperties() {
    for (String propertyName : properties.stringPropertyNames()) {
      PLog.d(propertyName + "=" + properties.getProperty(propertyName));
    }
  }

}
