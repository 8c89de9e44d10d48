/*
 * Lets the user photograph the front and back of the outline named by the intent's "outlineId"
 * extra, shows both photos, and stores them as PNG files in internal storage. onCreate reloads any
 * stored pair from filesDir and wires the buttons. A capture button makes a temp file in the
 * external pictures folder, shares it through FileProvider and starts the camera with a request
 * code. onActivityResult decodes that file into imageOne or imageTwo and sets its saved flag.
 * onPause writes the pair only when both flags are set, and Clear deletes the stored files and
 * resets that state.
 */
package com.seldedor.android.library.outlines.outlinesV2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.seldedor.android.R
import com.seldedor.android.databinding.OutlineV2ScanImageBinding

import java.io.File
import java.io.FileOutputStream

class SermonOutlineScanActivity: AppCompatActivity() {

    /**
     * onActivityResult tells the two camera launches apart by these codes, so they must stay
     * distinct.
     */
    private val REQUEST_FRONT_IMAGE = 1
    private val REQUEST_BACK_IMAGE = 2
    private lateinit var binding: OutlineV2ScanImageBinding
    /**
     * Each holds the file the camera was last told to write, or the stored file loaded in
     * onCreate. onActivityResult decodes from it.
     */
    private var backPhotoFile: File? = null
    private var frontPhotoFile: File? = null
    /**
     * These flags are set only by a successful camera result. Images reloaded from disk leave them
     * false, so onPause does not rewrite a stored pair.
     */
    private var firstImageSaved: Boolean = false
    private var secondImageSaved: Boolean = false
    /**
     * These are kept in memory so that onPause can compress them after both captures.
     */
    private var imageOne: Bitmap? = null
    private var imageTwo: Bitmap? = null
    private var outlineId: Int? = null

    private val startForBackImageResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            result.resultCode
        }

    private val startForFrontImageResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            result.resultCode
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OutlineV2ScanImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the extra is missing this is -1, which gives names such as
        // "Outline--1-firstImage.png".
        outlineId = intent.getIntExtra("outlineId", -1)

        // This name must match the one onPause writes. For outlineId 7 it is
        // "Outline-7-firstImage.png" in filesDir.
        val imageFileName = "Outline-${outlineId}-firstImage.png"
        val firstImageFile = File(this.filesDir, imageFileName)
        // When a stored image exists, the capture button is hidden, so the user must press Clear
        // before capturing this side again.
        if (firstImageFile.exists()) {
            Log.d("EXISTS", "IT EXISTS")
            binding.firstImageButton.visibility = View.GONE
            binding.firstImageView.visibility = View.VISIBLE
            frontPhotoFile = firstImageFile
            val options = BitmapFactory.Options()
            // ARGB_8888 decodes at full colour depth, four bytes per pixel.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            val imageOneFile = firstImageFile.absolutePath
            val image = BitmapFactory.decodeFile(imageOneFile, options)
            binding.firstImageView.setImageBitmap(image)
            imageOne = image
        }
        else {
            Log.d("EXISTS", "IT DOESNT EXIST")
        }

        // This mirrors the first-image block for the back photo, using the "-secondImage.png"
        // name.
        val imageFileNameTwo = "Outline-${outlineId}-secondImage.png"
        val secondImageFile = File(this.filesDir, imageFileNameTwo)
        if (secondImageFile.exists()) {
            Log.d("EXISTS", "IT EXISTS")
            binding.secondImageButton.visibility = View.GONE
            binding.secondImageView.visibility = View.VISIBLE
            backPhotoFile = secondImageFile
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            val imageTwoFile = secondImageFile.absolutePath
            val image = BitmapFactory.decodeFile(imageTwoFile, options)
            binding.secondImageView.setImageBitmap(image)
            imageTwo = image
        }
        else {
            Log.d("EXISTS", "IT DOESNT EXIST")
        }

        // Deletes both stored files and restores the capture buttons. imageOne, imageTwo and the
        // saved flags are reset too, so onPause doesn't write the cleared pair again.
        binding.clearButton.setOnClickListener {
            secondImageFile.delete()
            firstImageFile.delete()
            firstImageSaved = false
            secondImageSaved = false
            imageOne = null
            imageTwo = null
            binding.firstImageButton.visibility = View.VISIBLE
            binding.firstImageView.visibility = View.GONE
            binding.secondImageButton.visibility = View.VISIBLE
            binding.secondImageView.visibility = View.GONE
        }

        // frontPhotoFile is set before the camera starts, because onActivityResult reads the photo
        // from that field and not from the result intent.
        binding.firstImageButton.setOnClickListener {
            // Create a temporary file for the photo
            val frontImageFile = createFirstTempImage(this)
            // Set the uri for the photo that was taken
            // WITH FILE PROVIDER
            frontPhotoFile = frontImageFile
            // FileProvider turns the private file into a content URI the camera app can write to.
            // The authority string has to match the provider the app declares.
            val uriForImage =
                FileProvider.getUriForFile(
                    this,
                    this.getString(R.string.file_provider_authority),
                    frontImageFile,
                )
            // Create the camera capture intent
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                // With EXTRA_OUTPUT the camera writes the full-size image to this file instead of
                // returning a thumbnail, so onActivityResult decodes from frontPhotoFile.
                putExtra(MediaStore.EXTRA_OUTPUT, uriForImage)
            }
            startActivityForResult(intent, REQUEST_FRONT_IMAGE)
        }

        binding.secondImageButton.setOnClickListener {
            // Create a temporary file for the photo
            val backImageFile = createSecondTempImage(this)
            // Set the uri for the photo that was taken
            // WITH FILE PROVIDER
            backPhotoFile = backImageFile
            val uriForImage =
                FileProvider.getUriForFile(
                    this,
                    this.getString(R.string.file_provider_authority),
                    backImageFile,
                )
            // Create the camera capture intent
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                // As with the front photo, the camera writes the full-size image into
                // backImageFile.
                putExtra(MediaStore.EXTRA_OUTPUT, uriForImage)
            }
            startActivityForResult(intent, REQUEST_BACK_IMAGE)
        }

        // Tapping either image hides layout1 and layout2. Nothing in this class makes them visible
        // again.
        binding.firstImageView.setOnClickListener {
            Log.d("CLICK", "First Image View")
            binding.layout1.visibility = View.GONE
            binding.layout2.visibility = View.GONE
        }

        binding.secondImageView.setOnClickListener {
            Log.d("CLICK", "Second Image View")
            binding.layout1.visibility = View.GONE
            binding.layout2.visibility = View.GONE
        }
    }

    /**
     * createTempFile adds generated characters between the prefix and the suffix, for example
     * "Outline-7-firstTempImage123456.png". If getExternalFilesDir returns null, the JVM's default
     * temp directory is used.
     */
    private fun createFirstTempImage(activity: SermonOutlineScanActivity): File {
        val storageDir: File? = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "Outline-${activity.outlineId}-firstTempImage", /* prefix */
            ".png", /* suffix */
            storageDir /* directory */
        )
    }

    /**
     * This works like createFirstTempImage with a "secondTempImage" prefix, so the front and back
     * temp files are told apart by name.
     */
    private fun createSecondTempImage(activity: SermonOutlineScanActivity): File {
        val storageDir: File? = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "Outline-${activity.outlineId}-secondTempImage", /* prefix */
            ".png", /* suffix */
            storageDir /* directory */
        )
    }

    override fun onPause() {
        super.onPause()

        // Both photos must have been captured in this session. With only one captured, nothing is
        // written and the capture is lost when the activity goes away.
        if (firstImageSaved && secondImageSaved) {

            val imageOneFileName = "Outline-${outlineId}-firstImage.png"
            val imageOneFile = File(filesDir, imageOneFileName)
            // An existing stored file is left as it is and is never overwritten here.
            if (!imageOneFile.exists()) {
                imageOneFile.createNewFile()
                try {
                    val fio = FileOutputStream(imageOneFile)
                    Log.d("IMAGE", "${imageOne}, ${imageOne != null}, ${imageOne != null}")
                    // PNG is lossless, so the quality value 100 has no effect. If imageOne is
                    // null, the new file stays empty.
                    imageOne?.compress(Bitmap.CompressFormat.PNG, 100, fio)
                    fio.flush()
                    fio.close()
                    Log.d("SAVE", "Saving file 1")
                }
                catch (e: Exception) {
                    // The exception is only logged, so the file may be left partly written and
                    // onCreate will load it next time.
                    Log.d("EXCEPTION", "$e")
                }
            }

            val imageTwoFileName = "Outline-${outlineId}-secondImage.png"
            val imageTwoFile = File(filesDir, imageTwoFileName)
            // The second image follows the same exists-check, create and compress steps as the
            // first.
            if (!imageTwoFile.exists()) {
                imageTwoFile.createNewFile()
                try {
                    val fio = FileOutputStream(imageTwoFile)
                    Log.d("IMAGE", "${imageTwo}, ${imageTwo != null}, ${imageTwo != null}")
                    if (imageTwo != null && imageTwo != null) {
                        Log.d("CORRECT", "EVERYTHING GOOD")
                    }
                    imageTwo?.compress(Bitmap.CompressFormat.PNG, 100, fio)
                    fio.flush()
                    fio.close()
                    Log.d("SAVE", "Saving file 2")
                }
                catch (e: Exception) {
                    Log.d("EXCEPTION", "$e")
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled. On cancel the button stays visible and the flag stays false.
        if (requestCode == REQUEST_FRONT_IMAGE && resultCode == Activity.RESULT_OK) {
            binding.firstImageButton.visibility = View.GONE
            binding.firstImageView.visibility = View.VISIBLE
            // The photo is decoded without options at the camera's full resolution. If
            // frontPhotoFile is null, the path is null.
            val image = frontPhotoFile?.absolutePath
            val photo = BitmapFactory.decodeFile(image)
            imageOne = photo
            Log.d("IMAGE", "$photo")
            // This flag, together with secondImageSaved, lets onPause persist the pair.
            firstImageSaved = true
            // Glide displays the decoded bitmap in the image view that was just made visible.
            Glide.with(this)
                .load(photo)
                .into(binding.firstImageView)

        }
        else if (requestCode == REQUEST_BACK_IMAGE && resultCode == Activity.RESULT_OK) {
            // This does the same for the back photo: swap the button for the view, decode
            // backPhotoFile into imageTwo and set secondImageSaved.
            binding.secondImageButton.visibility = View.GONE
            binding.secondImageView.visibility = View.VISIBLE
            val image = backPhotoFile?.absolutePath
            val photo = BitmapFactory.decodeFile(image)
            imageTwo = photo
            Log.d("IMAGE", "$photo")
            secondImageSaved = true
            Glide.with(this)
                .load(photo)
                .into(binding.secondImageView)
        }
    }

}
