/*
 * A Spring Data JPA repository for buy orders. Its queries are derived from the method names, so
 * it can fetch one order by its order id or list all of one user's orders.
 */
package com.zenteto.Zenteto_Api.common.exchange.buy.repository;

import com.zenteto.Zenteto_Api.common.exchange.buy.entities.BuyOrder;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface BuyOrderRepository extends JpaRepository<BuyOrder, Long> {
    Optional<BuyOrder> findByOrderId(String orderId);
    List<BuyOrder> findAllByUserId(Long userId);
}
