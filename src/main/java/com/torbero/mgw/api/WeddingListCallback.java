/*
 * Handles the getAssociatedWedding response. A successful response with a body starts
 * AddWeddingListTask on the list and then calls the subclass's onStored. Error responses go to
 * ErrorHandler, and network failures go to FailureHandler.
 */
package com.torbero.mgw.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.torbero.mgw.model.Wedding;
import com.torbero.mgw.task.AddWeddingListTask;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the weddings getAssociatedWedding answers through AddWeddingListTask, then runs onStored.
 */
public abstract class WeddingListCallback implements Callback<List<Wedding>> {

    private Context context;

    public WeddingListCallback(Context context) {
        this.context = context;
    }

    protected abstract void onStored();

    @Override
    public void onResponse(@NonNull Call<List<Wedding>> call, @NonNull Response<List<Wedding>> response) {
        List<Wedding> weddingList = response.body();
        // A successful status with a null body also takes the error branch.
        if (response.isSuccessful() && weddingList != null) {
            new AddWeddingListTask(context, weddingList).execute();
            // Runs as soon as execute() returns; whether the list is already stored by then
            // depends on AddWeddingListTask.
            onStored();
        } else {
            ErrorHandler.processError(context, response.code(), response.errorBody());
        }
    }

    @Override
    public void onFailure(@NonNull Call<List<Wedding>> call, @NonNull Throwable t) {
        FailureHandler.processFailure(context, t);
    }
}
