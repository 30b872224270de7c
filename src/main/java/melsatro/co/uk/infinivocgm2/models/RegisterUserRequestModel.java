/*
 * Holds the sign-up fields that InfinovoApi.registerPatient posts as its request body; the caller
 * fills it through setters, and pid, language and address have setters but no getters in this
 * class, so nothing here reads them back.
 */
package melsatro.co.uk.infinivocgm2.models;

/**
 * Sign-up request body. pid is the patient id the app makes for the new patient.
 */
public class RegisterUserRequestModel {
    /**
     * Set by the caller through setPid, not derived from any other field here.
     */
    private String pid;
    private String firstName;
    private String lastName;
    private String mobileNumber;
    private String email;
    private String language;
    /**
     * Left null unless setAddress is called; the nested Address carries only a second address line
     * and a country.
     */
    private Address address;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public static class Address {
        private String address2;
        private String country;

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}
