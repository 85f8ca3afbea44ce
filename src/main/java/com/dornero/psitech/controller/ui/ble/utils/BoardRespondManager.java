/*
 * Turns raw board response frames into readable text and log output. process_system_message picks
 * a case from the type byte at index 3 and reads payload bytes from index 5 on.
 * process_frame_error reads two big-endian 32-bit codes from bytes 5–8 and 9–12. ParametersParser
 * reads a parameter id at index 6 and its 4-byte value at 7–10. Every text piece passes through
 * info, which logs it and hands it back, so logging and building the result happen in one step. No
 * method checks the frame length, so callers must pass frames long enough for the indexes each
 * case reads.
 */
package com.dornero.psitech.controller.ui.ble.utils;

import android.util.Log;

import com.dornero.psitech.controller.ui.ble.Protocol;
import com.dornero.psitech.controller.utils.StringUtils;

public class BoardRespondManager {

	/**
	 * Logs the text at error level and returns it unchanged, so calls can sit inline inside
	 * expressions and concatenations.
	 */
	public static String info(String info) {
		Log.e("Thach",info);
		return info;
	}

	/**
	 * process system message
	 * @return - Human readable string
	 * @param frame
	 */
	public static String process_system_message(byte[] frame){
		String frame_type ;
		String frame_info = "";

		// Index 3 holds the frame type. Only three types are decoded; any other frame is dumped as
		// bytes under "UNKNOWN".
		switch (frame[3]){
			case Protocol.CONNECT:
				frame_type = info("CONNECT");
				frame_info = info("Connect Successfully");
				break;

			case Protocol.FW_INFO:
				frame_type = "FW_INFO";
				// The FW_INFO pieces are appended with no separator, so the version and serial
				// text run together in one string.
				frame_info += info("FW_VERSION Major: "+ (frame[5] & 0xFF));
				frame_info += info("FW_VERSION Minor: "+ (frame[6] & 0xFF));
				// Each serial byte is printed in decimal back to back, so bytes 1, 2, 3, 4 give
				// "1234" and bytes 12, 3 give the same "123" as 1, 23.
				frame_info += info("Board serial id : "+  (frame[7] & 0xFF)+
						(frame[8] & 0xFF)+
						(frame[9] & 0xFF)+
						(frame[10] & 0xFF) );
				break;

			// The four temperature bytes are only logged, and frame_info stays empty, so the
			// result is "[ GET_TEMP]  - ".
			case Protocol.GET_TEMPERATURE:
				frame_type = "GET_TEMP";
				int msbBoiler = (frame[5] & 0xFF);
				int lsbBoiler = (frame[6] & 0xFF);
				int msbBox = (frame[7] & 0xFF);
				int lsbBox = (frame[8] & 0xFF);

				Log.e("Thach","msbBoiler"+(msbBoiler));
				Log.e("Thach","lsbBoiler"+(lsbBoiler));
				Log.e("Thach","msbBox"+(msbBox));
				Log.e("Thach","lsbBox"+(lsbBox));
				break;

			default:
				frame_type = info("UNKNOWN");
				frame_info = info("res="+StringUtils.printBytes(frame));
				break;
		}
		// For example, a CONNECT frame returns "[ CONNECT]  - Connect Successfully".
		return "[ " + frame_type + "]" + "  - " + frame_info;
	}

	/**
	 * Process Error message
	 * @param res
	 */
	public static String process_frame_error(byte [] res){
		String result = "";
		String error_info;
		// Both codes are read most significant byte first: bytes 00 00 00 02 at 5–8 give status 2,
		// which maps to "SYSTEM_ERROR_BOILER_OVERTEMP".
		int status = res[5] << 24 | res[6] << 16 | res[7] << 8 | res[8] & 0xFF;
		int error = (res[9] << 24) | res[10] << 16 | res[11] << 8 | (res[12] & 0xFF);

		switch (status){
			case 0:
				result += info("SYSTEM_OK");
				break;
			case 1:
				result += info("SYSTEM_ERROR_INIT");
				break;
			case 2:
				result += info("SYSTEM_ERROR_BOILER_OVERTEMP");
				break;
			case 3:
				result += info("SYSTEM_ERROR_BOX_OVERTEMP");
				break;
			case 4:
				result += info("SYSTEM_ERROR_MAINTAIN_LOCK");
				break;
			case 5:
				result += info("SYSTEM_ERROR_CONNECT_SERVER_FAIL");
				break;
			case 6:
				result += info("SYSTEM_ERROR_PUMP_FAIL");
				break;
			case 7:
				result += info("SYSTEM_UPDATE_FW");
				break;
			case 8:
				result += info("SYSTEM_ERROR_HEAT_TIMEOUT");
				break;
			default:
				result += info("Unknown status");
				break;
		}

		switch (error) {
			case 0:
				// Error 0 reads as "System normal" only when status is also 0. Otherwise the error
				// part is left empty, giving text such as "[ SYSTEM_ERROR_INIT]  - ".
				if (status == 0){
					error_info = info("System normal");
				}
				else {
					error_info = "";
				}
				break;
			case 1:
				error_info = info("System init error");
				break;
			case 2:
				error_info = info("Boiler over heat");
				break;
			case 3:
				error_info =  info("Box over heat");
				break;
			case 4:
				error_info =  info("Machine is locked");
				break;
			case 5:
				error_info =  info("Boiler water level is below LOW");
				break;
			case 6:
				error_info =  info("Boiler + Box over heat");
				break;
			case 7:
				error_info =  info("GSM init failed");
				break;
			case 8:
				error_info =  info("BLE init failed");
				break;
			case 9:
				error_info =  info("GPS init failed");
				break;
			case 10:
				error_info =  info("Connect server failed");
				break;
			default:
				error_info =  info("Unknown error");
				break;
		}
		result = "[ "+ result + "]" + "  - " + error_info;
		return result;
	}

    /**
     * Data parser for getting parameters
     */
	public  static void ParametersParser(byte[] res){
		int param_value = 0;
		String server_ip;
		// Ids 0 to 9 carry a numeric value; id 10 instead uses the four address bytes below. A
		// byte of 0x80 or more at index 6 is negative, so it passes this check but ends up in the
		// default branch.
		if(res[6] < 10){
			// Each byte is masked, so a byte of 0x80 or more does not sign-extend into the higher
			// bits: res[10] = 0xC8 adds 200.
			param_value = ((res[7] & 0xFF) << 24) | ((res[8] & 0xFF) << 16)| ((res[9] & 0xFF) << 8) | (res[10] & 0xFF);
		}
        switch (res[6]) {
			case 0:
				info(" serial number = " + param_value);
				break;

			case 1:
				info(" t_pump_reach_low = " + param_value);
				break;

			case 2:
				info(" t_maintainance = " + param_value);
				break;

            case 3:
                info(" t_maintainance_lock = " + param_value);
				break;

            case 4:
                info(" t_job = " + param_value);
				break;

            case 5:
                info(" temp_boiler_max = " + param_value);
				break;

            case 6:
                info(" temp_box_max = " + param_value);
				break;

            case 7:
                info(" t_pressure = " + param_value);
				break;

            case 8:
                info(" t_pressure_off_to_on = " + param_value);
				break;

            case 9:
                info(" t_pressure_heat_timeout = " + param_value);
				break;

            case 10:
				// Each byte is printed as 0–255 and joined with dashes, so C0 A8 00 01 gives
				// "192-168-0-1".
				server_ip = (res[7] & 0xFF) +"-"+ (res[8] & 0xFF) +"-"+ (res[9] & 0xFF) +"-"+ (res[10] & 0xFF);
                info(" serverip = " + server_ip);
				break;

            default:
                info("Invalid param_id " + res[6]);
				break;
		}
	}
}
