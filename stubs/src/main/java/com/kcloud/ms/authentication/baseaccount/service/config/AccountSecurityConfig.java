/*
 * Stand-in for the account-security settings of the outside account service (not part of this
 * project). It holds only what the project reads and is bound from "account-security" in
 * application.yml.
 */
package com.kcloud.ms.authentication.baseaccount.service.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "account-security")
public class AccountSecurityConfig {

    private Integer[] authenticationScene;

    private PasswordStrength passwordStrength = new PasswordStrength();

    /**
     * Days a password stays valid; 0 or none: it never expires.
     */
    private Integer passwordExpireDays;

    /**
     * Minutes a verification code stays valid.
     */
    private int codeExpireMinutes;

    public Integer[] getAuthenticationScene() {
        return authenticationScene;
    }

    public void setAuthenticationScene(Integer[] authenticationScene) {
        this.authenticationScene = authenticationScene;
    }

    public PasswordStrength getPasswordStrength() {
        return passwordStrength;
    }

    public void setPasswordStrength(PasswordStrength passwordStrength) {
        this.passwordStrength = passwordStrength;
    }

    public Integer getPasswordExpireDays() {
        return passwordExpireDays;
    }

    public void setPasswordExpireDays(Integer passwordExpireDays) {
        this.passwordExpireDays = passwordExpireDays;
    }

    public int getCodeExpireMinutes() {
        return codeExpireMinutes;
    }

    public void setCodeExpireMinutes(int codeExpireMinutes) {
        this.codeExpireMinutes = codeExpireMinutes;
    }

    /**
     * Password rule; complexityRule 1: digits, 2: lowercase, 3: uppercase, 4: special characters.
     */
    public static class PasswordStrength {

        private Integer minLength;

        private Integer maxLength;

        private Integer[] complexityRule;

        public Integer getMinLength() {
            return minLength;
        }

        public void setMinLength(Integer minLength) {
            this.minLength = minLength;
        }

        public Integer getMaxLength() {
            return maxLength;
        }

        public void setMaxLength(Integer maxLength) {
            this.maxLength = maxLength;
        }

        public Integer[] getComplexityRule() {
            return complexityRule;
        }

        public void setComplexityRule(Integer[] complexityRule) {
            this.complexityRule = complexityRule;
        }
    }
}
