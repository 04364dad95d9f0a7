// Stand-in for the Appodeal SDK's show errors that network adapters report.
package com.appodeal.ads

sealed class ShowError {
    sealed class NetworkShowError : ShowError() {
        object ErrorDuringShow : NetworkShowError()

        class ErrorOnCallback(val message: String, val code: Int? = null) : NetworkShowError()
    }
}
