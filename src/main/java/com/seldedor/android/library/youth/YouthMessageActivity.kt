/*
 * Shows one youth message passed in through the intent: its title, date, HTML outline, cover
 * image, an HLS video and a numbered list of discussion questions. Typed answers are kept in the
 * shared SCUser2.userResponses map, keyed by response item id. onCreate loads stored responses
 * first if that map is empty, so each question opens with its saved note. The player starts with
 * its controls hidden behind the cover image, and the play button swaps the image for the video.
 * onPause releases the player and saves responses, and onResume rebuilds a released player and
 * restores the image-and-button state.
 */
package com.seldedor.android.library.youth

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.bumptech.glide.Glide
import com.seldedor.android.BaseActivity
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser2
import com.seldedor.android.databinding.LibraryYouthMessageBinding
import com.seldedor.android.databinding.OutlineV2DiscussionGuideItemBinding
import com.seldedor.android.library.youth.data.YouthMessage
import com.seldedor.android.util.BetterLinkMovementMethod
import com.seldedor.android.util.BibleLinker
import com.seldedor.android.util.ExoPlayerUtil

class YouthMessageActivity :BaseActivity() {

    private lateinit var binding: LibraryYouthMessageBinding
    internal lateinit var currentMessage: YouthMessage
    private var TAG = "Youth Message"

    private val exoPlayerUtil = ExoPlayerUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LibraryYouthMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The cast throws if the "youthMessage" extra is missing or holds another type, so callers
        // must supply it.
        currentMessage = intent.getSerializableExtra("youthMessage") as YouthMessage
        binding.messageTitle.text = currentMessage.title
        binding.messageDate.text = currentMessage.date
        // With no outline HTML the content view is hidden instead of being left empty.
        currentMessage.outlineHtml?.let {
            binding.messageContent.text = SCCommon.fromHtml(this, it)
        } ?: run { binding.messageContent.visibility = View.GONE }

        //load the image
        Glide.with(this).load(currentMessage.image).into(binding.messageImage)

        // Responses are loaded only when the map is empty, so answers already in memory are not
        // overwritten.
        if (SCUser2.userResponses.isEmpty()){
            SCUser2.loadUserResponses(this)
        }

        //initialize the video player
        initExoPlayer(currentMessage.hlsUrl)

        for (index in currentMessage.responseItems.indices){
            val responseItem = currentMessage.responseItems[index]
            // A question with no stored entry gets null, which leaves its note blank.
            createQuestion(responseItem.prompt, index, SCUser2.userResponses[responseItem.id])
        }

        setClickListeners()

    }

    override fun onPause() {
        super.onPause()
        // Releasing here leaves the player null, which is what makes onResume rebuild it.
        exoPlayerUtil.releasePlayer()
        SCUser2.saveUserResponses(this)
    }

    override fun onResume() {
        // On the first resume after onCreate the player already exists, so this branch only runs
        // after onPause has released it.
        if (exoPlayerUtil.player == null){
            exoPlayerUtil.setPortrait()
            //re-initialize player
            initExoPlayer(currentMessage.hlsUrl)
            binding.videoPlayButton.visibility = View.VISIBLE
            binding.messageImage.visibility = View.VISIBLE
            binding.messageVideo.visibility = View.INVISIBLE
        }
        super.onResume()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        exoPlayerUtil.onConfigurationChanged(true){}

    }

    private fun setClickListeners(){
        binding.videoPlayButton.setOnClickListener {
            //hide image and play button; show video view and play
            //exoPlayer starts with onResume()
            binding.videoPlayButton.visibility = View.GONE
            binding.messageImage.visibility = View.GONE
            binding.messageVideo.visibility = View.VISIBLE
            exoPlayerUtil.play()
            //show the player controls
            exoPlayerUtil.useController(true)
        }
    }

    private fun initExoPlayer(uriString:String){
        exoPlayerUtil.init(this, binding.messageVideo, binding.messageVideoFrame,
                uriString, true){ _, _ ->

        }
        //hide the player controls
        exoPlayerUtil.useController(false)
        binding.messageVideo.isClickable = true
    }

    private fun createQuestion(text: CharSequence, index:Int, attachedNote:String? = null){
        val item = OutlineV2DiscussionGuideItemBinding.inflate(layoutInflater, binding.youthMessageQuestionsWrapper, false)
        // The zero-based index is shown one-based, so index 0 displays "1.".
        item.questionIndex.text = "${index.plus(1)}."
        item.discussionQuestion.movementMethod = BetterLinkMovementMethod.getInstance()
        val formattedText = BibleLinker().link(this, SpannableString(text), "Discussion Guide")
        item.discussionQuestion.text = formattedText
        item.discussionNote.setOnClickListener {
            item.discussionNote.requestFocus()
            toggleKeyboard(true)
        }

        if (attachedNote!=null){
            item.discussionNote.text = SpannableStringBuilder(attachedNote)
        }

        item.discussionNote.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //do nothing
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //when the user uses * for bullet points, convert it to textview standard bullet
                if (s?.subSequence(start, start + count).toString() == "*") {
                    val str = item.discussionNote.text.toString().replace("*", "\u2022 ")
                    item.discussionNote.text = SpannableStringBuilder(str)
                    item.discussionNote.setSelection(start + count + 1)
                }
                // The index captured for this question picks the response id. The whole note is
                // stored on every edit, so onPause always saves the latest text.
                SCUser2.userResponses[currentMessage.responseItems[index].id] = item.discussionNote.text.toString()

            }
        })

        binding.youthMessageQuestionsWrapper.addView(item.root)

    }

    private fun toggleKeyboard(open: Boolean = false) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is shown only when open is true and the input method is active. In every
        // other case, focus moves to the message content and the keyboard is hidden.
        if (imm.isActive && open){
            Log.d(TAG, "keyboard shown")
            imm.showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT)
        } else{
            Log.d(TAG, "keyboard hidden")
            binding.messageContent.requestFocus()
            imm.hideSoftInputFromWindow(binding.root.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }


    }

}
