package kotlinx.android.synthetic.main.activity_bind_phone

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.magicalxu.library.CountDownTextView
import com.zalderix.ipgclub.R

// Stand-in for kotlinx.android.synthetic: what the Kotlin Android Extensions plugin would generate for layout activity_bind_phone
// (a Maven build has no such plugin): its views, by id, on the activity that shows it.

val Activity.vVerifyCode: CountDownTextView get() = findViewById(R.id.vVerifyCode)
val Activity.idLicense: View get() = findViewById(R.id.idLicense)
val Activity.idLicenseBox: CheckBox get() = findViewById(R.id.idLicenseBox)
val Activity.ivDelete: View get() = findViewById(R.id.ivDelete)
val Activity.etPhoneNum: EditText get() = findViewById(R.id.etPhoneNum)
val Activity.etCode: EditText get() = findViewById(R.id.etCode)
val Activity.btnNext: Button get() = findViewById(R.id.btnNext)
