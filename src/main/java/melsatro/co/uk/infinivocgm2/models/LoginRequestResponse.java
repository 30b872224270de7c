/*
 * Maps the user profile JSON returned at login through Gson, with value equality over most of its
 * fields.
 */
package melsatro.co.uk.infinivocgm2.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class LoginRequestResponse {
    @Expose
    @SerializedName("language")
    public String language;
    @Expose
    @SerializedName("userType")
    public String userType;
    @Expose
    @SerializedName("firstName")
    public String firstName;
    @Expose
    @SerializedName("lastName")
    public String lastName;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("mobileNumber")
    public String mobileNumber;
    @Expose
    public String emergencyNumber;
    @Expose
    @SerializedName("id")
    public String id;
    /**
     * Numeric fields are boxed types, so they stay null when the key is absent instead of reading
     * as 0.
     */
    @Expose
    @SerializedName("diabetesType")
    public Integer diabetesType;
    @Expose
    @SerializedName("weight")
    public Double weight;
    @Expose
    @SerializedName("height")
    public Integer height;
    @Expose
    @SerializedName("gender")
    public String gender;
    @Expose
    @SerializedName("birthDate")
    public String birthDate;
    @Expose
    @SerializedName("bmi")
    public Double bmi;

    /**
     * Leaves every field null; Gson fills them from the JSON.
     */
    public LoginRequestResponse() {
    }

    public String getLanguage() {
        return language;
    }

    public String getUserType() {
        return userType;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public Integer getDiabetesType() {
        return diabetesType;
    }

    public Double getWeight() {
        return weight;
    }

    public Integer getHeight() {
        return height;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public Double getBmi() {
        return bmi;
    }

    @Override
    public boolean equals(Object o) {
        // Equality covers eleven fields; firstName, lastName and mobileNumber are not compared, so
        // two responses differing only in those are equal. Objects.equals treats two nulls as
        // equal, and for the Double fields it uses Double.equals, where NaN equals NaN but 0.0 and
        // -0.0 differ.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoginRequestResponse that = (LoginRequestResponse) o;
        return Objects.equals(language, that.language) &&
                Objects.equals(userType, that.userType) &&
                Objects.equals(id, that.id) &&
                Objects.equals(email, that.email) &&
                Objects.equals(diabetesType, that.diabetesType) &&
                Objects.equals(weight, that.weight) &&
                Objects.equals(height, that.height) &&
                Objects.equals(gender, that.gender) &&
                Objects.equals(birthDate, that.birthDate) &&
                Objects.equals(bmi, that.bmi) &&
                Objects.equals(emergencyNumber, that.emergencyNumber);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal objects always get equal
        // hash codes.
        return Objects.hash(language, userType, id, email, diabetesType, weight, height, gender, birthDate, bmi, emergencyNumber);
    }
}
