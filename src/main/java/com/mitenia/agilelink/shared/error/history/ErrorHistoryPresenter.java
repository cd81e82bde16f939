/*
 * Holds the dsn and error type chosen for the history screen and fetches that dsn's error history
 * through a Retrofit call made by the entity factory's ErrorEntity. On success the error list is
 * taken from the response body, sorted and passed to the caller. Server errors and connection
 * failures both reach the caller as onError with a message, and onAlways is forwarded as is.
 * setDsn has to run before errorHistoryByDsn, because the request reads the field when it is
 * built.
 */
package com.mitenia.agilelink.shared.error.history;

import com.torsavio.entity.portal.EntityFactory;
import com.torsavio.entity.portal.entites.ErrorEntity;
import com.torsavio.util.ErrorHistoryDateComparator;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.EntityCallback;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.error.ErrorBody;
import com.torsavio.util.error.ErrorHistoryModel;
import com.torsavio.util.error.ErrorModel;
import com.torsavio.util.error.TorsavioErrorCodes;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ErrorHistoryPresenter {

    private String dsn;
    private final ErrorEntity entity = EntityFactory.create(ErrorEntity.class);

    private TorsavioErrorCodes.ErrorType errorType;


    public void setDsn(String dsn) { this.dsn = dsn; }

    public void errorHistoryByDsn(final ApiResult<List<ErrorModel>> result) {
        // enqueue runs the request asynchronously, so the fragment's callbacks fire later,
        // possibly after its views are gone.
        entity.getUnitErrorHistoryByDsn(this.dsn).enqueue(new EntityCallback<ErrorHistoryModel>() {
            @Override
            public void onResponseSuccessful(Call<ErrorHistoryModel> call, Response<ErrorHistoryModel> response) {
                List<ErrorModel> errorList = response.body().getErrors();
                // The list is sorted in place before the fragment receives it, so rows appear in
                // the order ErrorHistoryDateComparator defines.
                Collections.sort(errorList, new ErrorHistoryDateComparator());
                result.onResult(errorList);
            }

            @Override
            public void onResponseError(Call<ErrorHistoryModel> call, Response<ErrorHistoryModel> response, ErrorBody errorBody) {
                result.onError(new ErrorMessage(errorBody.getMessage()));
            }

            @Override
            public void onFail(Call<ErrorHistoryModel> call, Throwable t) {
                // Transport failures carry this fixed text rather than the Throwable's message.
                result.onError(new ErrorMessage("Failed to connect"));
            }

            @Override
            public void onAlways(Call<ErrorHistoryModel> call) {
                result.onAlways();
            }

        });
    }

    public String getDsn() {
        return dsn;
    }

    public void setErrorType(TorsavioErrorCodes.ErrorType errorType) {
        this.errorType = errorType;
    }

    public TorsavioErrorCodes.ErrorType getErrorType() {
        return errorType;
    }
}
