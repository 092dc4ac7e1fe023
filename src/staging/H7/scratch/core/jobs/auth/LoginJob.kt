package de.lorletec.core.jobs.auth // SCRATCH H7 (never promoted): H3's LoginJob2.kt
class LoginJob(a: Any?) {
    fun setLoginResponse(r: Any?): LoginJob = this
    fun setOnEndUi(r: () -> Unit): LoginJob = this
    fun runWithCallback(r: (Any?) -> Unit) {}
}
