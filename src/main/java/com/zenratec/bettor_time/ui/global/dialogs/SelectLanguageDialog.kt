/*
 * Shows a bottom sheet listing language names and reports the tapped row's position to the parent
 * fragment. newInstance stores the list in the fragment arguments, and onCreate reads it back and
 * casts the parent to Listener. onViewCreated gives the list to a LanguagesListAdapter, with this
 * dialog as its click listener. A tap comes back through recyclerViewListClicked, which forwards
 * the position and dismisses the sheet.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.ui.global.LanguagesListAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.dialog_select_language.*

class SelectLanguageDialog : BottomSheetDialogFragment(), LanguagesListAdapter.RecyclerViewClickListener {

    // Filled from the arguments in onCreate, so after the fragment is recreated it is read again
    // from the same bundle.
    private lateinit var languages: ArrayList<String>

    private lateinit var listener: Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // apply returns the bundle, so the outer throw fires only when no arguments were set. A
        // bundle without the key reaches the inner throw, while an empty list passes both checks
        // and gives an empty list view.
        arguments?.apply {
            languages = getStringArrayList(KEY_DATA_LANGUAGES)
                ?: throw IllegalArgumentException("Provide Languages as not empty list.")
        } ?: throw IllegalArgumentException("Provide Languages as args.")
        // Throws if there is no parent fragment or if the parent does not implement Listener.
        this.listener = parentFragment as Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_select_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvLanguageList = this.rvLanguageList
        rvLanguageList.layoutManager = LinearLayoutManager(rvLanguageList.context)
        rvLanguageList.adapter = LanguagesListAdapter(this, languages)
    }

    // Passes the row position reported by LanguagesListAdapter on unchanged. The parent gets an
    // index, not a language name.
    override fun recyclerViewListClicked(v: View, position: Int) {
        selectLanguage(position)
    }

    private fun selectLanguage(position: Int) {
        listener.onLanguageSelect(position)
        dismiss()
    }

    interface Listener {
        fun onLanguageSelect(position: Int)
    }

    companion object {
        /**
         * Used by newInstance to write the list and by onCreate to read it back, so both sides
         * must use this same key.
         */
        private const val KEY_DATA_LANGUAGES = "languages data key"

        fun newInstance(languages: ArrayList<String>) = SelectLanguageDialog().apply {
            val args = Bundle()
            args.putStringArrayList(KEY_DATA_LANGUAGES, languages)
            arguments = args
        }
    }

}
