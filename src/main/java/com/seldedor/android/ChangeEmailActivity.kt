/*
 * Confirms an email change by posting a typed code and the device id to the server. The prompt
 * shows the email passed in the launching intent. A reply whose success flag is true ends the
 * screen with RESULT_OK, while a false flag, a network failure or an empty code keeps it open with
 * a toast.
 */
package com.seldedor.android

import android.os.Bundle
import android.widget.Toast
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.seldedor.android.databinding.MoreChangeEmailBinding

class ChangeEmailActivity : BaseActivity() {
    private lateinit var binding: MoreChangeEmailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MoreChangeEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.extras != null) {
            if (intent.extras!!.containsKey("email")) {
                val email = intent.extras!!.get("email") as String
                // Replaces each {email} placeholder in the prompt; without an email extra the
                // placeholder text stays as written.
                binding.promptTextView.text = binding.promptTextView.text.toString().replace("{email}", email)
            }
        }

        binding.submitButton.setOnClickListener {
            // The safe call with == true treats null text as empty, so no request goes out.
            if (binding.codeInput.text?.isNotEmpty() == true) {
                "https://church.example/app/api/change_email.php".httpPost(listOf("code" to binding.codeInput.text.toString(), "device_id" to SCUser2.settings.deviceId)).responseJson { _, _, result ->
                    result.success {
                        // A reply with no boolean success key makes getBoolean throw instead of
                        // reaching the else branch.
                        if (it.obj().getBoolean("success")) {
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            Toast.makeText(this, "That code was incorrect, please try again.", Toast.LENGTH_SHORT).show()
                        }
                    }
                    result.failure {
                        Toast.makeText(this, "There was a network error, please try again.", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(this, "Please, input a code.", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
