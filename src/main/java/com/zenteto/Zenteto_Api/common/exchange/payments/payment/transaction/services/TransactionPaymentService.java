/*
 * Records and reads payments made against orders, turning request objects into TransactionPayment
 * entities and entities back into response objects. createPayment and setHashAndDepositDate write
 * through the repository, while the three getters all pass entities through
 * processTransactionPayment, which therefore fixes the shape of every response. Dates go through
 * DateUtil both ways: strings are parsed on the way in and formatted on the way out. Payment mode
 * is a string outside and a UserPaymentMode inside, with checkPaymentMode converting it, and
 * setHashAndDepositDate needs createPayment to have run for that order first.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.services;

import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.entities.TransactionPayment;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.pojo.HashAndDepositDateRequest;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.pojo.TransactionPaymentRequest;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.pojo.TransactionPaymentResponse;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.repository.TransactionPaymentRepository;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.entities.UserPaymentMode;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceAlreadyExistsException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;
import com.zenteto.Zenteto_Api.utils.date.DateUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class TransactionPaymentService {

    private final TransactionPaymentRepository transactionPaymentRepository;
    private final DateUtil dateUtil;



    public TransactionPayment createPayment(TransactionPaymentRequest request){
         // The duplicate check runs before the mode and date are parsed, so a repeated order id
         // fails with ResourceAlreadyExistsException even when the rest of the request is also
         // invalid.
         transactionPaymentRepository.findByOrderId(request.getOrderId()).ifPresent(value->{
            throw new ResourceAlreadyExistsException("Payment with orderId already exist");
        });
        // An unknown payment mode throws from checkPaymentMode while the builder is still being
        // filled, so nothing is saved in that case.
        return transactionPaymentRepository.save(TransactionPayment.builder()
                        .orderId(request.getOrderId())
                        .accountName(request.getAccountName())
                        .accountNumber(request.getAccountNumber())
                        .paymentMode(checkPaymentMode(request.getPaymentMode()))
                        .bankName(request.getBankName())
                        .depositedAmount(request.getDepositedAmount())
                        .depositDate(dateUtil.convertStringToDate(request.getDepositDate()))
                        .nameOnAccount(request.getNameOnAccount())
                        .transactionDetails(request.getTransactionDetails())
                        .hashId(request.getHashId())
                        .senderSName(request.getSenderSName())
                        .nameOnAccount(request.getNameOnAccount())
                        .bankBranchName(request.getBankBranchName())
                .build());
    }

    /**
     * Matches the exact enum constant name, case-sensitively: "BANK_TRANSFER" gives BANK_TRANSFER,
     * while "bank_transfer" or null matches nothing and reaches the throw.
     */
    public UserPaymentMode checkPaymentMode(String paymentMode){

        for (UserPaymentMode userPaymentMode : UserPaymentMode.values()){
            if (userPaymentMode.name().equals(paymentMode)){
                return userPaymentMode;
            }
        }
        throw new ResourceNotFoundException("Payment mode provided does not exist");

    }


    /**
     * Maps every stored payment in the order the repository returns them; with no rows the result
     * is an empty list, not an exception.
     */
    public List<TransactionPaymentResponse> getAllTransactions(){
        List<TransactionPaymentResponse> response = new ArrayList<>();
        transactionPaymentRepository.findAll().forEach(transactionPayment -> {
            response.add(processTransactionPayment(transactionPayment));
        });
        return response;
    }

    public TransactionPaymentResponse getTransactionPaymentById(Long transactionId){
        // A missing id becomes ResourceNotFoundException rather than an empty result.
        return processTransactionPayment(transactionPaymentRepository.findById(transactionId).orElseThrow(()->new ResourceNotFoundException("Transaction with the provided Id does not exist")));
    }

    public TransactionPaymentResponse getTransactionPaymentByOrderId(String orderId){
        return processTransactionPayment(transactionPaymentRepository.findByOrderId(orderId).orElseThrow(()->new ResourceNotFoundException("Transaction with the provided Id does not exist")));
    }

    /**
     * Shapes every response: the enum is written back as its name, the reverse of
     * checkPaymentMode, and the stored date is formatted for display.
     */
    public TransactionPaymentResponse processTransactionPayment(TransactionPayment transactionPayment){
        return TransactionPaymentResponse.builder()
                .id(transactionPayment.getId())
                .orderId(transactionPayment.getOrderId())
                .depositedAmount(transactionPayment.getDepositedAmount())
                .bankBranchName(transactionPayment.getBankBranchName())
                .phoneNumber(transactionPayment.getPhoneNumber())
                .nameOnAccount(transactionPayment.getNameOnAccount())
                .accountName(transactionPayment.getAccountName())
                .accountNumber(transactionPayment.getAccountNumber())
                .transactionDetails(transactionPayment.getTransactionDetails())
                .paymentMode(transactionPayment.getPaymentMode().name())
                .senderSName(transactionPayment.getSenderSName())
                .bankName(transactionPayment.getBankName())
                .depositDate(dateUtil.convertDateToReadableFormat(transactionPayment.getDepositDate()))
                .hashId(transactionPayment.getHashId())
                .build();

    }

    /**
     * Updates an existing payment found by order id, failing with ResourceNotFoundException if
     * none exists yet; only depositDate and hashId change, and all other fields keep the values
     * saved by createPayment.
     */
    public TransactionPayment setHashAndDepositDate(HashAndDepositDateRequest request){

        TransactionPayment transactionPayment = transactionPaymentRepository.findByOrderId(request.getOrderId()).orElseThrow(()->new ResourceNotFoundException("Order with the provided id does not have any transaction payment associated to it"));

        transactionPayment.setDepositDate(dateUtil.convertStringToDate(request.getDepositDate()));
        transactionPayment.setHashId(request.getHashId());

        // The loaded entity already carries its id, so saving it updates that row instead of
        // inserting a new one.
        return transactionPaymentRepository.save(transactionPayment);

    }

}
