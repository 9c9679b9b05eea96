/* Stand-in for Anko support-v4 (not served): starts activity T from a fragment. */
package org.jetbrains.anko.support.v4

import android.content.Intent
import androidx.fragment.app.Fragment

inline fun <reified T : android.app.Activity> Fragment.startActivity() {
    startActivity(Intent(requireContext(), T::class.java))
}
