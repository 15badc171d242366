/*
 * Reply for the bus ride code: a result string, a message, a warning flag, and a nested BusQrBean
 * that holds the values of one ride QR code. Every QR value, including the balance, limits and
 * times, is stored as a String, so callers must parse values before doing arithmetic or comparing
 * them. Neither class validates or converts anything; each getter returns exactly what was set,
 * and null before that.
 */
package com.garvalio.lehelper.bean;

/**
 * 获取公交乘车码
 */

public class BusDredgeBean  {

    /**
     * Result is a string, not a boolean or a number; its values are not interpreted here.
     */
    private String Result;
    private String Msg;
    private BusQrBean BusQr;
    /**
     * Primitive flag that stays false until setWarning(true) is called.
     */
    private boolean IsWarning;
    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }


    public BusQrBean getBusQr() {
        return BusQr;
    }

    public void setBusQr(BusQrBean busQr) {
        BusQr = busQr;
    }

    /**
     * The accessor pair is named isWarning and setWarning, so JavaBeans introspection sees a
     * property called warning, not the field's spelling IsWarning.
     */
    public boolean isWarning() {
        return IsWarning;
    }

    public void setWarning(boolean warning) {
        IsWarning = warning;
    }

    /**
     * Static nested class, so it can be created without a BusDredgeBean instance.
     */
    public static class BusQrBean {

        /**
         * The first three fields start with a lower-case letter and the rest start upper-case; the
         * accessors follow the same spelling, so code that reads fields by name has to match each
         * case exactly.
         */
        private String qrCodeVersion;
        private String qrCodeType;
        private String codeMode;
        private String AccNo;
        private String CardType;
        private String CardNumber;
        private String BatchNumber;
        /**
         * Key and signature values are stored as plain strings; nothing here encodes, checks or
         * verifies them.
         */
        private String PayUserPubKey;
        private String AccountDeadline;
        /**
         * Balance is a string, as is MaxConsume; compare them only after parsing, because text
         * order puts "10" before "9".
         */
        private String TotalBalance;
        /**
         * A length held as text; it is not checked against UserSignature or any other value here.
         */
        private String UserAuthDataLength;
        private String UserSignature;
        private String CICode;
        private String CMCode;
        /**
         * Effective and generate times are strings too, and no format is fixed in this class.
         */
        private String QrcodeEffectiveTime;
        private String CIAuthNumber;
        private String MaxConsume;
        private String QrcodeGeneratetime;
        private String CICerNumber;
        private String CISignature;

        /**
         * The accessors below are not in field order; each pair reads or writes only its own
         * field.
         */
        public String getQrCodeVersion() {
            return qrCodeVersion;
        }

        public void setQrCodeVersion(String qrCodeVersion) {
            this.qrCodeVersion = qrCodeVersion;
        }

        public String getQrCodeType() {
            return qrCodeType;
        }

        public void setQrCodeType(String qrCodeType) {
            this.qrCodeType = qrCodeType;
        }

        public String getCodeMode() {
            return codeMode;
        }

        public void setCodeMode(String codeMode) {
            this.codeMode = codeMode;
        }

        public String getCICerNumber() {
            return CICerNumber;
        }

        public void setCICerNumber(String CICerNumber) {
            this.CICerNumber = CICerNumber;
        }

        public String getCIAuthNumber() {
            return CIAuthNumber;
        }

        public void setCIAuthNumber(String CIAuthNumber) {
            this.CIAuthNumber = CIAuthNumber;
        }

        public String getAccNo() {
            return AccNo;
        }

        public void setAccNo(String AccNo) {
            this.AccNo = AccNo;
        }

        public String getCICode() {
            return CICode;
        }

        public void setCICode(String CICode) {
            this.CICode = CICode;
        }

        public String getCMCode() {
            return CMCode;
        }

        public void setCMCode(String CMCode) {
            this.CMCode = CMCode;
        }

        public String getCardNumber() {
            return CardNumber;
        }

        public void setCardNumber(String CardNumber) {
            this.CardNumber = CardNumber;
        }

        public String getCardType() {
            return CardType;
        }

        public void setCardType(String CardType) {
            this.CardType = CardType;
        }

        public String getMaxConsume() {
            return MaxConsume;
        }

        public void setMaxConsume(String MaxConsume) {
            this.MaxConsume = MaxConsume;
        }

        public String getBatchNumber() {
            return BatchNumber;
        }

        public void setBatchNumber(String BatchNumber) {
            this.BatchNumber = BatchNumber;
        }

        public String getPayUserPubKey() {
            return PayUserPubKey;
        }

        public void setPayUserPubKey(String PayUserPubKey) {
            this.PayUserPubKey = PayUserPubKey;
        }

        public String getAccountDeadline() {
            return AccountDeadline;
        }

        public void setAccountDeadline(String AccountDeadline) {
            this.AccountDeadline = AccountDeadline;
        }

        public String getQrcodeEffectiveTime() {
            return QrcodeEffectiveTime;
        }

        public void setQrcodeEffectiveTime(String QrcodeEffectiveTime) {
            this.QrcodeEffectiveTime = QrcodeEffectiveTime;
        }

        public String getCISignature() {
            return CISignature;
        }

        public void setCISignature(String CISignature) {
            this.CISignature = CISignature;
        }

        public String getUserAuthDataLength() {
            return UserAuthDataLength;
        }

        public void setUserAuthDataLength(String UserAuthDataLength) {
            this.UserAuthDataLength = UserAuthDataLength;
        }

        public String getQrcodeGeneratetime() {
            return QrcodeGeneratetime;
        }

        public void setQrcodeGeneratetime(String QrcodeGeneratetime) {
            this.QrcodeGeneratetime = QrcodeGeneratetime;
        }

        public String getUserSignature() {
            return UserSignature;
        }

        public void setUserSignature(String UserSignature) {
            this.UserSignature = UserSignature;
        }

        public String getTotalBalance() {
            return TotalBalance;
        }

        public void setTotalBalance(String TotalBalance) {
            this.TotalBalance = TotalBalance;
        }
    }
}
