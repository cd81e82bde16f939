/*
 * Creates view models through the default no-argument factory, then injects the endpoints, plus
 * the auth store for auth-aware models.
 */
package com.torsavio.entity.aws

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsavio.entity.aws.api.AuthStoreInterface

class EndpointViewModelFactory(
    private val endpoints: Any,
    private val authStore: AuthStoreInterface? = null
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = super.create(modelClass)

        // The auth case is checked first because AuthEndpointViewModel extends EndpointViewModel;
        // when authStore is null, an auth model gets neither endpoints nor store.
        when(viewModel) {
            is AuthEndpointViewModel<*> -> {
                authStore?.let {
                    viewModel.lateInit(endpoints, it)
                }
            }
            is EndpointViewModel<*> -> viewModel.lateInit(endpoints)
        }

        return viewModel
    }
}
