/*
 * Chooses the template ids and localized subjects for consumer and dealer accounts, then forwards
 * to AylaRegistrationUtil for confirmation, password-reset and sign-up emails. It also builds an
 * AylaUser from form fields. Template ids come from AylaPropsUtil and subjects from string
 * resources, so the context passed in must be able to reach the app's resources.
 */
package com.torsavio.ayla.registration;

import android.content.Context;

import com.mitenia.aylasdk.AylaUser;
import com.torsavio.ayla.AylaPropsUtil;
import com.torsavio.ayla.R;
import com.torsavio.util.callback.ApiResult;

public class TorsavioRegistrationUtil {

    public static void sendConsumerConfirmationEmail(Context context,
                                              String email,
                                              final ApiResult<Void> result) {
        sendConfirmationEmail(context, email, AylaPropsUtil.getConsumerResendConfirmTemplate(), result);
    }

    public static void sendDealerConfirmationEmail(Context context,
                                            String email,
                                            final ApiResult<Void> result) {
        sendConfirmationEmail(context, email, AylaPropsUtil.getDealerResendConfirmTemplate(), result);
    }

    /**
     * Shared by the consumer and dealer variants: only the template id differs, and both use the
     * same subject resource.
     */
    private static void sendConfirmationEmail(Context context,
                                              String email,
                                              String templateId,
                                              final ApiResult<Void> result) {

        String emailSubject = context.getResources().getString(R.string.resendConfirmationEmailSubject);
        AylaRegistrationUtil.sendConfirmationEmailTemplate(email, emailSubject, templateId, result);
    }

    public static void sendConsumerForgotPasswordEmail(Context context,
                                                       String email,
                                                       final ApiResult<Void> result) {
        sendForgotPasswordEmail(context, email, AylaPropsUtil.getConsumerResetPasswordTemplate(), result);
    }

    public static void sendDealerForgotPasswordEmail(Context context,
                                                     String email,
                                                     final ApiResult<Void> result) {
        sendForgotPasswordEmail(context, email, AylaPropsUtil.getDealerResetPasswordTemplate(), result);
    }

    /**
     * Like sendConfirmationEmail, it pairs the caller's template id with one shared subject
     * resource, this time the reset-password subject.
     */
    private static void sendForgotPasswordEmail(Context context,
                                                String email,
                                                String templateId,
                                                final ApiResult<Void> result) {

        String emailSubject = context.getResources().getString(R.string.resetPasswordEmailSubject);
        AylaRegistrationUtil.sendPasswordTemplate(email, emailSubject, templateId, result);
    }

    /**
     * Sign-up always uses the consumer confirmation template, together with the
     * resend-confirmation subject string.
     */
    public static void signUp(Context context,
                              AylaUser user,
                              final ApiResult<AylaUser> result) {
        String emailTemplateId = AylaPropsUtil.getConsumerConfirmTemplate();
        String emailSubject = context.getResources().getString(R.string.resendConfirmationEmailSubject);
        AylaRegistrationUtil.signUp(user, emailSubject, emailTemplateId, result);
    }

    /**
     * Copies each argument into the user as given, with no validation, so null or empty fields
     * pass straight through to the setters.
     */
    public static AylaUser createUser(String email,
                                      String password,
                                      String firstName,
                                      String lastName,
                                      String country,
                                      String phone,
                                      String aylaDevKitNum) {
        AylaUser user = new AylaUser();
        user.setEmail(email);
        user.setPassword(password);
        user.setFirstname(firstName);
        user.setLastname(lastName);
        user.setCountry(country);
        user.setPhone(phone);
        // The phone country code is fixed to "1" whatever country is passed.
        user.setPhoneCountryCode("1");
        user.setAylaDevKitNum(aylaDevKitNum);

        return user;
    }
}
