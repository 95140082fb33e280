-- Admin bootstrap, run after Hibernate has made the tables. Every /api/v1/admin/** call needs a
-- listed client IP (AdminRequestInterceptor) and a userId header whose permission group grants the
-- permission PermissionCheckInterceptor names for the path ("null" for a path it does not map).
-- Enums are stored by ordinal: role 1 = ADMIN, account_status 0 = ACTIVE, permission_category as in
-- PermissionCategory.

INSERT INTO admin_allowed_ip_address (ip_address) VALUES ('127.0.0.1'), ('0:0:0:0:0:0:0:1');

-- user 1: the first admin; no password, so it cannot log in until one is set
INSERT INTO users (firstname, lastname, email, role, account_status) VALUES ('Zenteto', 'Admin', 'admin@zenteto.local', 1, 0);

INSERT INTO permissions (permission_name, display_name, permission_category, permission_value) VALUES
('null', 'Unmapped admin endpoints', 0, TRUE),
('canViewUsers', 'Can view users', 1, TRUE),
('canAddAdminUserPermission', 'Can add admin user permission', 2, TRUE),
('canUpdatePermissions', 'Can update permissions', 2, TRUE),
('canDeletePermission', 'Can delete permission', 2, TRUE),
('canGetAllUserPermissions', 'Can get all user permissions', 2, TRUE),
('canBlockUser', 'Can block user', 1, TRUE),
('canDeleteUser', 'Can delete user', 1, TRUE),
('canViewIps', 'Can view IPs', 3, TRUE),
('canAddIp', 'Can add IP', 3, TRUE),
('canDeleteIp', 'Can delete IP', 3, TRUE),
('canViewPermissionGroups', 'Can view permission groups', 2, TRUE),
('canAddPermissionGroups', 'Can add permission groups', 2, TRUE),
('canUpdatePermissionGroups', 'Can update permission groups', 2, TRUE),
('canDeletePermissionGroups', 'Can delete permission groups', 2, TRUE),
('canCreateAdminUser', 'Can create admin user', 1, TRUE),
('canCreateCountry', 'Can create country', 4, TRUE),
('canGetAllCountry', 'Can get all country', 4, TRUE),
('canCreateECurrency', 'Can create e-currency', 5, TRUE),
('canGetAllECurrency', 'Can get all e-currency', 5, TRUE),
('canRemoveECurrency', 'Can remove e-currency', 5, TRUE),
('canUpdateECurrency', 'Can update e-currency', 5, TRUE),
('canGetECurrencyByName', 'Can get e-currency by name', 5, TRUE),
('canGetECurrencyById', 'Can get e-currency by id', 5, TRUE),
('canGetECurrencyByCountryName', 'Can get e-currency by country name', 5, TRUE),
('canCreateBuySellRate', 'Can create buy sell rate', 6, TRUE),
('canUpdateBuySellRate', 'Can update buy sell rate', 6, TRUE),
('canDeleteBuySellRate', 'Can delete buy sell rate', 6, TRUE),
('canGetAllBuySellRate', 'Can get all buy sell rate', 6, TRUE),
('canGetABuySellRate', 'Can get a buy sell rate', 6, TRUE),
('canApproveKyc', 'Can approve KYC', 7, TRUE),
('canGetAllKyc', 'Can get all KYC', 7, TRUE),
('canGetKyc', 'Can get KYC', 7, TRUE),
('canRemoveKyc', 'Can remove KYC', 7, TRUE),
('canViewAllPermissions', 'Can view all permissions', 2, TRUE),
('canViewSinglePermissionGroup', 'Can view single permission group', 2, TRUE),
('canViewAllActiveCountries', 'Can view all active countries', 4, TRUE),
('canViewSingleActiveCountry', 'Can view single active country', 4, TRUE),
('canDeleteActiveCountry', 'Can delete active country', 4, TRUE),
('canCreateActiveCountry', 'Can create active country', 4, TRUE),
('canUpdateActiveCountry', 'Can update active country', 4, TRUE),
('canCreatePaymentDetails', 'Can create payment details', 8, TRUE),
('canGetAllPaymentDetails', 'Can get all payment details', 8, TRUE),
('canUpdatePaymentDetails', 'Can update payment details', 8, TRUE),
('canDeletePaymentDetails', 'Can delete payment details', 8, TRUE),
('canGetPaymentDetailsById', 'Can get payment details by id', 8, TRUE),
('canCreateNetworkFee', 'Can create network fee', 9, TRUE),
('canGetAllNetworkFee', 'Can get all network fee', 9, TRUE),
('canUpdateNetworkFee', 'Can update network fee', 9, TRUE),
('canDeleteNetworkFee', 'Can delete network fee', 9, TRUE),
('canGetNetworkFeeById', 'Can get network fee by id', 9, TRUE),
('canCreatePaymentMode', 'Can create payment mode', 10, TRUE),
('canUpdatePaymentMode', 'Can update payment mode', 10, TRUE),
('canDeletePaymentMode', 'Can delete payment mode', 10, TRUE),
('canGetAllPaymentMode', 'Can get all payment mode', 10, TRUE),
('canGetPaymentModeById', 'Can get payment mode by id', 10, TRUE),
('canGetAllSupportTicket', 'Can get all support ticket', 11, TRUE),
('canGetSupportTicketByUuId', 'Can get support ticket by UUID', 11, TRUE),
('canDeleteSupportTicket', 'Can delete support ticket', 11, TRUE),
('canUpdateSupportTicket', 'Can update support ticket', 11, TRUE),
('canGetAllSellOrders', 'Can get all sell orders', 12, TRUE),
('canGetAllBuyOrders', 'Can get all buy orders', 12, TRUE),
('canGetBuyOrderById', 'Can get buy order by id', 12, TRUE),
('canGetSellOrderById', 'Can get sell order by id', 12, TRUE),
('canUpdateSellOrder', 'Can update sell order', 12, TRUE),
('canUpdateBuyOrder', 'Can update buy order', 12, TRUE),
('canGetAllPayments', 'Can get all payments', 13, TRUE),
('canGetPaymentById', 'Can get payment by id', 13, TRUE),
('canReadMessages', 'Can read messages', 14, TRUE),
('canSendMessages', 'Can send messages', 14, TRUE),
('canDeleteMessages', 'Can delete messages', 14, TRUE),
('canGetAllUserTransactionPaymentDetails', 'Can get all user transaction payment details', 15, TRUE),
('canGetUserTransactionPaymentDetailsById', 'Can get user transaction payment details by id', 15, TRUE),
('canUpdateUserTransactionPaymentDetails', 'Can update user transaction payment details', 15, TRUE);

INSERT INTO permission_group (permission_group_name) VALUES ('SUPER_ADMIN');
INSERT INTO permission_group_user_permissions (permission_group_id, user_permissions_id)
SELECT g.id, p.id FROM permission_group g CROSS JOIN permissions p WHERE g.permission_group_name = 'SUPER_ADMIN';

INSERT INTO admin_permission (user_id, permission_group_id)
SELECT 1, id FROM permission_group WHERE permission_group_name = 'SUPER_ADMIN';
