-- Dump of the runtime data tables of the meter example.
-- Host: localhost

--
-- Database: `meter_master`
--
CREATE DATABASE IF NOT EXISTS `meter_master` DEFAULT CHARACTER SET utf8;
USE `meter_master`;

-- Table structure for table `meter_data`
CREATE TABLE IF NOT EXISTS `meter_data` (
  `device_id` bigint(20) NOT NULL,
  `device_time` datetime NOT NULL,
  `voltage` double DEFAULT NULL,
  PRIMARY KEY (`device_id`,`device_time`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

--
-- Database: `meter_slave`
--
CREATE DATABASE IF NOT EXISTS `meter_slave` DEFAULT CHARACTER SET utf8;
USE `meter_slave`;

-- Table structure for table `meter_data`
CREATE TABLE IF NOT EXISTS `meter_data` (
  `device_id` bigint(20) NOT NULL,
  `device_time` datetime NOT NULL,
  `voltage` double DEFAULT NULL,
  PRIMARY KEY (`device_id`,`device_time`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;
