/*
 * Callback taking a Boolean that deliberately does nothing when invoked.
 */
package com.seldedor.android

object ConfigurationChangedCallback: (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // no op
    }
}
