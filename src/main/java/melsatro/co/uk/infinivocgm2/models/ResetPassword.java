/*
 * Groups two Gson request bodies for a password reset: one carrying an email address, one carrying
 * a new password with its token.
 */
package melsatro.co.uk.infinivocgm2.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPassword {
    public static class ResetPasswordEmail {
        @Expose
        @SerializedName("email")
        private String email;

        public ResetPasswordEmail(String email){
            this.email = email;
        }
    }
    public static class ResetPasswordRequest{
        @Expose
        @SerializedName("password")
        private String password;
        /**
         * Named code in Java but written as "token" in JSON, and filled from the constructor's
         * token argument.
         */
        @Expose
        @SerializedName("token")
        private String code;

        public ResetPasswordRequest(String password, String token){
            this.password = password;
            this.code = token;
        }
    }
}
