/*
 * Captures the device's current UTC offset in minutes and a lowercased language-country tag once,
 * at initialization. The getters return these cached values after checkInitialized.
 */
package app.measurement;

import android.accounts.AccountManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DeviceTimeInfo extends BaseComponent {
    public long offsetMinutes;
    public String localeTag;
    public AccountManager accountManager;
    public Boolean cachedFlag;
    public long timestamp;

    public DeviceTimeInfo(AppContext appContext) {
        super(appContext);
    }

    @Override
    public final boolean initialize() {
        Calendar calendar = Calendar.getInstance();
        // For example, a zone offset of 3,600,000 ms plus a DST offset of 3,600,000 ms sums to
        // 7,200,000 ms, which converts to 120 minutes. The conversion truncates any partial
        // minute.
        TimeUnit timeUnit = TimeUnit.MINUTES;
        // Zone offset plus daylight-saving offset, in minutes.
        this.offsetMinutes = timeUnit.convert(calendar.get(15) + calendar.get(16), TimeUnit.MILLISECONDS);
        Locale locale = Locale.getDefault();
        String string = locale.getLanguage();
        Locale english = Locale.ENGLISH;
        // Lowercasing uses Locale.ENGLISH so that the result does not depend on the case rules of
        // the device's default locale.
        this.localeTag = StringHelper.concatTriple(string.toLowerCase(english), "-", locale.getCountry().toLowerCase(english));
        return false;
    }

    public final long getOffsetMinutes() {
        this.checkInitialized();
        return this.offsetMinutes;
    }

    public final String getLocaleTag() {
        this.checkInitialized();
        return this.localeTag;
    }
}
