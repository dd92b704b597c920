/*
 * Checks a caller's event map against the fields of a bean class. Each public method picks a bean
 * class, rejects a null map and hands off to validateFields. Checks run field by field in declared
 * order and stop at the first failure, which is logged and returned with a message; otherwise the
 * default valid result is returned.
 */
package com.calbedex.track;

import android.text.TextUtils;

import com.calbedex.track.annotation.Validate;
import com.calbedex.track.config.SdkSettings;
import com.calbedex.utils.TrackLogger;

import java.lang.reflect.Field;
import java.util.Map;

class DefBeanValidator {
	public static ValidationResult validateLogin(Map<String,Object> val){
		ValidationResult result = new ValidationResult();
		if(val == null){
			result.valid = false;
			return result;
		}
		return validateFields(LoginDefBean.class, val);
	}
	
	public static ValidationResult validateLoginV2(Map<String,Object> val){
		ValidationResult result = new ValidationResult();
		if(val == null){
			result.valid = false;
			return result;
		}
		// Uses the same bean as validateLogin, so both give identical results.
		return validateFields(LoginDefBean.class, val);
	}
	
	
	public static ValidationResult validateConsume(Map<String,Object> val){
		ValidationResult result = new ValidationResult();
		if(val == null){
			result.valid = false;
			return result;
		}
		return validateFields(ConsumeDefBean.class, val);
	}
	
	public static ValidationResult validateRecharge(Map<String,Object> val){
		ValidationResult result = new ValidationResult();
		if(val == null){
			result.valid = false;
			return result;
		}
		return validateFields(RechargeDefBean.class, val);
	}
	public static ValidationResult validateQuit(Map<String,Object> val){
		ValidationResult result = new ValidationResult();
		if(val == null){
			result.valid = false;
			return result;
		}
		return validateFields(QuitDefBean.class, val);
	}
	public static ValidationResult validateReport(Map<String,Object> val){
		ValidationResult result = new ValidationResult();
		if(val == null){
			result.valid = false;
			return result;
		}
		return validateFields(ReportDefBean.class, val);
	}
	
	/**
	 * A field with no entry in the map passes every check unless it is marked required.
	 */
	private static ValidationResult validateFields(
			Class<? extends DefBean> cls, Map<String, Object> val) {
		ValidationResult result = new ValidationResult();
		try {
			Field fields[] = cls.getDeclaredFields();
			for (Field f : fields) {
				// A present value must have exactly the field's declared type; an object of a
				// subclass or of any other class fails.
				if(val.get(f.getName()) != null && f.getGenericType() != val.get(f.getName()).getClass()){
					result.valid = false;
					result.message = f.getName()+"  type wrong  ";
					TrackLogger.error(SdkSettings.LOG_TAG,result.message);
					return result;
				}
				Validate anno =  f.getAnnotation(Validate.class);
				if(anno != null){
					// Required means present and, for strings, not empty; non-string values only
					// need to be non-null.
					if(anno.required()){
						if(val.get(f.getName()) == null){
							result.valid = false;
							result.message = f.getName()+"  is null  ";
							TrackLogger.error(SdkSettings.LOG_TAG,result.message);
							return result;
						}else{
							if(val.get(f.getName()) instanceof String){
								if(TextUtils.isEmpty((String)val.get(f.getName()))){
									result.valid = false;
									result.message = f.getName()+"  is null  ";
									TrackLogger.error(SdkSettings.LOG_TAG,result.message);
									return result;
									
								}
							}
						}
					}
					// A maxLength of zero or below turns the length check off; it applies only to
					// non-empty strings.
					if(anno.maxLength() > 0){
						int maxLength =  anno.maxLength();
						Object object = val.get(f.getName());
						if(object != null && object instanceof String){
							if(!TextUtils.isEmpty((String)object)){
								// Length must be strictly below the limit: with maxLength 10, nine
								// characters pass and ten fail.
								if(((String)object).length() >= maxLength) {
									result.valid = false;
									result.message = " the length of"+f.getName()+" must  less than  "+maxLength;
									TrackLogger.error(SdkSettings.LOG_TAG,result.message);
									return result;									
								}
							}
						}
					}
					
					
				}
			}
		} catch (Exception e) {
		}
		// Also reached after an exception in the loop, which is swallowed, so the result then
		// reports valid.
		return result;
	}

	/**
	 * Starts valid with an empty message; only a failed check changes it.
	 */
	public static class ValidationResult {
		boolean valid = true;
		String message = "";

	}


}
