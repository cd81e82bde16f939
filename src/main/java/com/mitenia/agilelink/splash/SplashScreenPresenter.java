/*
 * Asks RegistrationEntity.getDealer whether an email belongs to a dealer and passes the outcome to
 * an ApiResult. A successful body is kept in this presenter and also sent to
 * AylaUserManagerUtil.setDealerInfo. Error responses pass on the server's message, connection
 * failures pass a fixed message, and onAlways follows either outcome.
 */
package com.mitenia.agilelink.splash;

import com.torsavio.ayla.user.AylaUserManagerUtil;
import com.torsavio.entity.portal.EntityFactory;
import com.torsavio.entity.portal.entites.RegistrationEntity;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.EntityCallback;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.error.ErrorBody;
import com.torsavio.util.models.DealerInfoModel;

import retrofit2.Call;
import retrofit2.Response;

public class SplashScreenPresenter {
    private final RegistrationEntity entity = EntityFactory.create(RegistrationEntity.class);

    private DealerInfoModel dealerInfo;

    /**
     * This is true only after a successful response with a non-null body. It is false before any
     * lookup, while one is pending, and after an error.
     */
    public boolean isDealerEmail() {
        return dealerInfo != null;
    }

    public void verifyEmailAsTorsavioDealer(final String email, final ApiResult<DealerInfoModel> apiResult) {
        // Both copies are cleared before the request, so a failed lookup leaves no dealer from an
        // earlier call behind.
        dealerInfo = null;
        AylaUserManagerUtil.setDealerInfo(null);
        Call<DealerInfoModel> dealerInfoCall = entity.getDealer(email);
        dealerInfoCall.enqueue(new EntityCallback<DealerInfoModel>() {
            @Override
            public void onResponseSuccessful(Call<DealerInfoModel> call, Response<DealerInfoModel> response) {
                // A successful response can still carry a null body, and then both copies stay
                // null and isDealerEmail stays false.
                dealerInfo = response.body();
                AylaUserManagerUtil.setDealerInfo(response.body());
                apiResult.onResult(response.body());
            }

            @Override
            public void onResponseError(Call<DealerInfoModel> call, Response<DealerInfoModel> response, ErrorBody error) {
                apiResult.onError(new ErrorMessage(error.getMessage()));
            }

            @Override
            public void onFail(Call<DealerInfoModel> call, Throwable t) {
                apiResult.onError(new ErrorMessage("Failed to connect"));
            }

            @Override
            public void onAlways(Call<DealerInfoModel> call) {
                apiResult.onAlways();
            }
        });
    }
}
