package melsatro.co.uk.infinivocgm2.models;

/**
 * Login request body: the patient's email and password.
 */
public class LoginRequestModel {
    private String email;
    private String password;

    public LoginRequestModel(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
