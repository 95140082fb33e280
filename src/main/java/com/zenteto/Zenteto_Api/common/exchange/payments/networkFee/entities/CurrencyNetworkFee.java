package com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.entities;

import com.zenteto.Zenteto_Api.common.ecurrency.entities.ECurrency;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

@Entity
public class CurrencyNetworkFee {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private float startAmount;
    private float endAmount;
    private float regularFee;
    private float priorityFee;
    @ManyToOne
    private ECurrency currency;
    private NetworkFeePaymentType networkFeePaymentType;

    public static CurrencyNetworkFeeBuilder builder() {
        return new CurrencyNetworkFeeBuilder();
    }

    public Long getId() {
        return this.id;
    }

    public float getStartAmount() {
        return this.startAmount;
    }

    public float getEndAmount() {
        return this.endAmount;
    }

    public float getRegularFee() {
        return this.regularFee;
    }

    public float getPriorityFee() {
        return this.priorityFee;
    }

    public ECurrency getCurrency() {
        return this.currency;
    }

    public NetworkFeePaymentType getNetworkFeePaymentType() {
        return this.networkFeePaymentType;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setStartAmount(final float startAmount) {
        this.startAmount = startAmount;
    }

    public void setEndAmount(final float endAmount) {
        this.endAmount = endAmount;
    }

    public void setRegularFee(final float regularFee) {
        this.regularFee = regularFee;
    }

    public void setPriorityFee(final float priorityFee) {
        this.priorityFee = priorityFee;
    }

    public void setCurrency(final ECurrency currency) {
        this.currency = currency;
    }

    public void setNetworkFeePaymentType(final NetworkFeePaymentType networkFeePaymentType) {
        this.networkFeePaymentType = networkFeePaymentType;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CurrencyNetworkFee)) return false;
        final CurrencyNetworkFee other = (CurrencyNetworkFee) o;
        if (!other.canEqual((Object) this)) return false;
        if (Float.compare(this.getStartAmount(), other.getStartAmount()) != 0) return false;
        if (Float.compare(this.getEndAmount(), other.getEndAmount()) != 0) return false;
        if (Float.compare(this.getRegularFee(), other.getRegularFee()) != 0) return false;
        if (Float.compare(this.getPriorityFee(), other.getPriorityFee()) != 0) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$currency = this.getCurrency();
        final Object other$currency = other.getCurrency();
        if (this$currency == null ? other$currency != null : !this$currency.equals(other$currency)) return false;
        final Object this$networkFeePaymentType = this.getNetworkFeePaymentType();
        final Object other$networkFeePaymentType = other.getNetworkFeePaymentType();
        if (this$networkFeePaymentType == null ? other$networkFeePaymentType != null : !this$networkFeePaymentType.equals(other$networkFeePaymentType))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CurrencyNetworkFee;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + Float.floatToIntBits(this.getStartAmount());
        result = result * PRIME + Float.floatToIntBits(this.getEndAmount());
        result = result * PRIME + Float.floatToIntBits(this.getRegularFee());
        result = result * PRIME + Float.floatToIntBits(this.getPriorityFee());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $currency = this.getCurrency();
        result = result * PRIME + ($currency == null ? 43 : $currency.hashCode());
        final Object $networkFeePaymentType = this.getNetworkFeePaymentType();
        result = result * PRIME + ($networkFeePaymentType == null ? 43 : $networkFeePaymentType.hashCode());
        return result;
    }

    public String toString() {
        return "CurrencyNetworkFee(id=" + this.getId() + ", startAmount=" + this.getStartAmount() + ", endAmount=" + this.getEndAmount() + ", regularFee=" + this.getRegularFee() + ", priorityFee=" + this.getPriorityFee() + ", currency=" + this.getCurrency() + ", networkFeePaymentType=" + this.getNetworkFeePaymentType() + ")";
    }

    public CurrencyNetworkFee() {
    }

    public CurrencyNetworkFee(final Long id, final float startAmount, final float endAmount, final float regularFee, final float priorityFee, final ECurrency currency, final NetworkFeePaymentType networkFeePaymentType) {
        this.id = id;
        this.startAmount = startAmount;
        this.endAmount = endAmount;
        this.regularFee = regularFee;
        this.priorityFee = priorityFee;
        this.currency = currency;
        this.networkFeePaymentType = networkFeePaymentType;
    }

    public static class CurrencyNetworkFeeBuilder {
        private Long id;
        private float startAmount;
        private float endAmount;
        private float regularFee;
        private float priorityFee;
        private ECurrency currency;
        private NetworkFeePaymentType networkFeePaymentType;

        CurrencyNetworkFeeBuilder() {
        }

        public CurrencyNetworkFee.CurrencyNetworkFeeBuilder id(final Long id) {
            this.id = id;
            return this;
        }

        public CurrencyNetworkFee.CurrencyNetworkFeeBuilder startAmount(final float startAmount) {
            this.startAmount = startAmount;
            return this;
        }

        public CurrencyNetworkFee.CurrencyNetworkFeeBuilder endAmount(final float endAmount) {
            this.endAmount = endAmount;
            return this;
        }

        public CurrencyNetworkFee.CurrencyNetworkFeeBuilder regularFee(final float regularFee) {
            this.regularFee = regularFee;
            return this;
        }

        public CurrencyNetworkFee.CurrencyNetworkFeeBuilder priorityFee(final float priorityFee) {
            this.priorityFee = priorityFee;
            return this;
        }

        public CurrencyNetworkFee.CurrencyNetworkFeeBuilder currency(final ECurrency currency) {
            this.currency = currency;
            return this;
        }

        public CurrencyNetworkFee.CurrencyNetworkFeeBuilder networkFeePaymentType(final NetworkFeePaymentType networkFeePaymentType) {
            this.networkFeePaymentType = networkFeePaymentType;
            return this;
        }

        public CurrencyNetworkFee build() {
            return new CurrencyNetworkFee(this.id, this.startAmount, this.endAmount, this.regularFee, this.priorityFee, this.currency, this.networkFeePaymentType);
        }

        public String toString() {
            return "CurrencyNetworkFee.CurrencyNetworkFeeBuilder(id=" + this.id + ", startAmount=" + this.startAmount + ", endAmount=" + this.endAmount + ", regularFee=" + this.regularFee + ", priorityFee=" + this.priorityFee + ", currency=" + this.currency + ", networkFeePaymentType=" + this.networkFeePaymentType + ")";
        }
    }
}
