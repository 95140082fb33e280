/*
 * A Spring Data JPA repository for sell orders, with lookups by order id and by owning user. The
 * query follows the method name, so findAllByUserId matches the userId property whatever its
 * parameter is called.
 */
package com.zenteto.Zenteto_Api.common.exchange.buy.repository;

import com.zenteto.Zenteto_Api.common.exchange.buy.entities.SellOrder;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface SellOrderRepository extends JpaRepository<SellOrder, Long> {
    Optional<SellOrder> findByOrderId(String orderId);
    List<SellOrder> findAllByUserId(Long sellerId);
}
