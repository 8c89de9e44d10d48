/*
 * Fragment that inflates the messaging layout and keeps its binding only from onCreateView until
 * onDestroyView. The non-null binding accessor must therefore be used only while the view exists;
 * calling it outside that window throws.
 */
package com.seldedor.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.seldedor.android.databinding.MessagingBinding

class MessagingFragment : Fragment() {

    private var _binding: MessagingBinding? = null

    // This property is only valid after onCreateView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment's returned view is added to the container
        // for it.
        _binding = MessagingBinding.inflate(layoutInflater, container, false)

        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding must not outlive the view.
        _binding = null
    }

}
