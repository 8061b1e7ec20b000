/*
 * Shows the fragment_blocking_empty layout and adds nothing else to BaseFragment.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.ui.global.BaseFragment

class EmptyBlockingFragment : BaseFragment() {
    override val layoutRes = R.layout.fragment_blocking_empty
}
